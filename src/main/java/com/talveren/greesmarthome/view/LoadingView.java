/*
 * Overlay with three states built from one inflated layout: a spinner, a message with a retry
 * button, or nothing. Every public show method goes through show(), which sets all three children
 * at once so nothing from an earlier state remains. The retry button only forwards to the refresh
 * listener, which the host sets. A new view starts in the spinner state.
 */
package com.talveren.greesmarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talveren.greesmarthome.R;

/**
 * A loading spinner, or a message with a retry button.
 */
public class LoadingView extends FrameLayout {

    public View progress;
    public TextView messageView;
    public View retryButton;
    public OnRefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_loading, this);
        progress = findViewById(R.id.loading_progress);
        messageView = findViewById(R.id.loading_message);
        retryButton = findViewById(R.id.loading_retry);
        // The listener is read when the click happens, so a listener set after construction still
        // works. With no listener set, a click does nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        showLoading();
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showError(String msg) {
        show(false, msg);
    }

    public void showMessage(String msg) {
        show(false, msg);
    }

    public void showContent() {
        show(false, null);
    }

    /**
     * Hides only the spinner and leaves the message and retry button as they were, unlike
     * showContent, which hides all three.
     */
    public void hideLoading() {
        progress.setVisibility(GONE);
    }

    /**
     * A null msg hides both the message and the retry button, and any non-null msg shows both,
     * even an empty one. For example, showError("x") hides the spinner and shows "x" with retry.
     */
    private void show(boolean loading, String msg) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(msg != null ? VISIBLE : GONE);
        messageView.setText(msg);
        retryButton.setVisibility(msg != null ? VISIBLE : GONE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
