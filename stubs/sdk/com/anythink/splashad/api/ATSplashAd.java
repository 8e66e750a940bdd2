package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import stub.BlankSplash;

/**
 * Stand-in for the TopOn ad SDK's splash ad: a blank view (see stub.BlankSplash).
 */
public class ATSplashAd {

    private final ATSplashAdListener listener;

    public ATSplashAd(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(BlankSplash.create(activity, listener::onAdShow, listener::onAdClick, listener::onAdDismiss));
    }

    public interface ATSplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();
    }
}
