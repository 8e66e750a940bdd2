/*
 * Builds an ATSplashAd and passes it to the listener through onTopOnSplashLoaded, then forwards
 * its events. A show is reported to the back end as a topon splash show before onShow is called,
 * and a click or dismissal maps to onClick or onClose.
 */
package app.movie.core.ad.manager;

import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.listener.SplashAdListener;

import com.anythink.splashad.api.ATSplashAd;

public class TopOnAdManager {

    private static final TopOnAdManager INSTANCE = new TopOnAdManager();

    public static TopOnAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSplash(final String code, final SplashAdListener listener) {
        listener.onTopOnSplashLoaded(new ATSplashAd(new ATSplashAd.ATSplashAdListener() {
            @Override
            public void onAdShow() {
                // The report goes out first and is not waited for, so onShow follows at once.
                AdReportManager.getInstance().report(AdConstants.SOURCE_TOPON, AdConstants.TYPE_SPLASH, AdConstants.EVENT_SHOW, code);
                listener.onShow();
            }

            @Override
            public void onAdClick() {
                listener.onClick();
            }

            @Override
            public void onAdDismiss() {
                listener.onClose();
            }
        }));
    }
}
