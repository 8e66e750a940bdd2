/*
 * Builds a TTSplashAd on the application context and passes it to the listener through
 * onTTSplashLoaded, then forwards its events. A show is reported to the back end as a tt splash
 * show before onShow is called, and clicks map to onClick.
 */
package app.movie.core.ad.manager;

import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.listener.SplashAdListener;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talveren.greesmarthome.MovieApplication;

public class TtAdManager {

    private static final TtAdManager INSTANCE = new TtAdManager();

    public static TtAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSplash(final String code, final SplashAdListener listener) {
        listener.onTTSplashLoaded(new TTSplashAd(MovieApplication.getInstance(), new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReportManager.getInstance().report(AdConstants.SOURCE_TT, AdConstants.TYPE_SPLASH, AdConstants.EVENT_SHOW, code);
                listener.onShow();
            }

            @Override
            public void onAdClicked() {
                listener.onClick();
            }

            @Override
            public void onAdTimeOver() {
                listener.onClose();
            }
        }));
    }
}
