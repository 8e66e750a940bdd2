package app.sdk.analytics.core.api;

/**
 * Stand-in for the analytics SDK: it keeps the id it was started with and sends nothing.
 */
public class Analytics {

    public static String deviceId;

    public static void init(String deviceId) {
        Analytics.deviceId = deviceId;
    }
}
