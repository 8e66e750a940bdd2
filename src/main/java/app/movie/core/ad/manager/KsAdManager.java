/*
 * Creates the splash ad object, keeps it in splashAd for later calls, and passes it to the
 * listener with the ad code as its adSource.
 */
package app.movie.core.ad.manager;

import app.movie.core.ad.listener.SplashAdListener;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * KS splash ads; the activity wires the ad's events and reports its show.
 */
public class KsAdManager {

    private static final KsAdManager INSTANCE = new KsAdManager();

    public KsSplashScreenAd splashAd;

    public static KsAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSplash(String code, SplashAdListener listener) {
        // A new load replaces any earlier ad, and destroySplash only drops the reference.
        splashAd = new KsSplashScreenAd();
        listener.onKsSplashLoaded(splashAd, code);
    }

    public void destroySplash() {
        splashAd = null;
    }
}
