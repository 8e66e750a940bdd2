package com.qq.e.ads.splash;

import android.view.ViewGroup;

import stub.BlankSplash;

/**
 * Stand-in for the GDT ad SDK's splash ad: a blank view (see stub.BlankSplash).
 */
public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(SplashADListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(BlankSplash.create(container.getContext(), listener::onADPresent, listener::onADClicked,
                listener::onADDismissed));
    }

    public interface SplashADListener {
        void onADPresent();

        void onADClicked();

        void onADDismissed();
    }
}
