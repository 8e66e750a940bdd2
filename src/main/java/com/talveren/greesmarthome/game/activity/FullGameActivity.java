/*
 * Enables full screen before the activity is created, applies the window flags, then loads the
 * configured game URL into a WebView with JavaScript on.
 */
package com.talveren.greesmarthome.game.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.movie.core.account.AccountManager;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;

/**
 * The game page: the config's game_url full screen.
 */
public class FullGameActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before initWindow, or FLAG_FULLSCREEN is never added.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_game);
        webView = findViewById(R.id.game_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AccountManager.getInstance().getConfig().game_url);
    }
}
