/*
 * Builds a SplashAD and hands it straight to the listener through onGdtSplashLoaded, then forwards
 * the ad's own events. A present event is reported to the back end as a gdt splash show before
 * onShow is called. A click maps to onClick and a dismissal to onClose.
 */
package app.movie.core.ad.manager;

import android.view.ViewGroup;

import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.listener.SplashAdListener;

import com.qq.e.ads.splash.SplashAD;

public class GdtAdManager {

    private static final GdtAdManager INSTANCE = new GdtAdManager();

    public static GdtAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSplash(final String code, ViewGroup container, final SplashAdListener listener) {
        listener.onGdtSplashLoaded(new SplashAD(new SplashAD.SplashADListener() {
            @Override
            public void onADPresent() {
                // The report is sent before the listener hears of the show, and its result is not
                // waited for.
                AdReportManager.getInstance().report(AdConstants.SOURCE_GDT, AdConstants.TYPE_SPLASH, AdConstants.EVENT_SHOW, code);
                listener.onShow();
            }

            @Override
            public void onADClicked() {
                listener.onClick();
            }

            @Override
            public void onADDismissed() {
                listener.onClose();
            }
        }));
    }
}
