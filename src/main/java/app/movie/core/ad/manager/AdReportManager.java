/*
 * Reports an ad event as a GET whose query carries the network, ad type, event and ad code. The
 * four-argument form passes no callback, so its outcome is dropped.
 */
package app.movie.core.ad.manager;

import app.movie.core.callback.RequestCallback;
import app.movie.core.util.HttpUtil;

/**
 * Sends ad events to the back end.
 */
public class AdReportManager {

    private static final AdReportManager INSTANCE = new AdReportManager();

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String source, String type, String event, String adSource) {
        report(source, type, event, adSource, null);
    }

    public void report(String source, String type, String event, String adSource, RequestCallback callback) {
        // The ad_source value in the query is the code the caller passes. For example,
        // report("gdt", "splash", "show", code) requests
        // report?source=gdt&type=splash&event=show&ad_source= followed by the code.
        HttpUtil.get("report?source=" + source + "&type=" + type + "&event=" + event + "&ad_source=" + adSource,
                Object.class, callback);
    }
}
