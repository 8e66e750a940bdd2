/*
 * Receives a splash ad from whichever network's manager loaded it, through that network's loaded
 * method, and then the ad's show, click and close events. Each manager reports the show to the
 * back end before it calls onShow.
 */
package app.movie.core.ad.listener;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

public interface SplashAdListener {
    void onTTSplashLoaded(TTSplashAd ad);

    void onGdtSplashLoaded(SplashAD ad);

    void onKsSplashLoaded(KsSplashScreenAd ad, String adSource);

    void onTopOnSplashLoaded(ATSplashAd ad);

    void onNoAd();

    void onShow();

    void onClick();

    void onClose();

    void onError(int code, String message);
}
