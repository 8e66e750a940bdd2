/*
 * Limits interstitial shows by time, using the interstitial position's ad config and the time of
 * the last show, kept in memory only.
 */
package app.movie.core.ad.manager;

import android.os.Handler;
import android.os.Looper;

import app.movie.core.ad.constant.AdConstants;

import com.talveren.greesmarthome.adv.data.PostConfig;

/**
 * Interstitials at most once per given interval. The networks are stand-ins: a show is the
 * configured ad's show reported to the back end.
 */
public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    /**
     * Zero means nothing has been shown since the process started, so the first call is never held
     * back by the interval.
     */
    public long lastShowTime;

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void tryShow(double minutes) {
        PostConfig config = AdConfigManager.getInstance().getConfig(AdConstants.TYPE_INTERSTITIAL);
        long now = System.currentTimeMillis();
        // For example, minutes 2 gives a 120000 ms gap: after a show at t, a call at t+90000
        // returns early and a call at t+120000 shows.
        if (config == null || (lastShowTime > 0 && now - lastShowTime < minutes * 60000)) {
            return;
        }
        lastShowTime = now;
        AdReportManager.getInstance().report(config.getAd_source(), AdConstants.TYPE_INTERSTITIAL, AdConstants.EVENT_SHOW, config.getAd_code());
    }

    public void showAfter(long seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // With zero minutes the interval never blocks, so only a missing interstitial
                // config stops this show.
                tryShow(0);
            }
        }, seconds * 1000);
    }
}
