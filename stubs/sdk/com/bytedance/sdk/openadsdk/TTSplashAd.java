package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stub.BlankSplash;

/**
 * Stand-in for the TT ad SDK's splash ad: a blank view (see stub.BlankSplash).
 */
public class TTSplashAd {

    private final Context context;
    private final AdInteractionListener listener;

    public TTSplashAd(Context context, AdInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View getSplashView() {
        return BlankSplash.create(context, listener::onAdShow, listener::onAdClicked, listener::onAdTimeOver);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdTimeOver();
    }
}
