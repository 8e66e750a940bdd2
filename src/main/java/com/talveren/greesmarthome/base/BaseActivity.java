/*
 * Base activity that collects window choices through setters and applies them in initWindow, and
 * runs initData each time a layout id is set.
 */
package com.talveren.greesmarthome.base;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public boolean translucentStatus = false;
    public boolean fullScreen = false;

    public void setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Applies what setTranslucentStatus and setFullScreen asked for.
     */
    public void initWindow() {
        // Flags set after initWindow has run are not applied, so the setters must be called first.
        if (translucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initData therefore runs before any code that follows setContentView in a subclass, so
        // fields assigned after that call are still unset inside it.
        initData();
    }

    /**
     * Runs right after setContentView.
     */
    public void initData() {
    }

    /**
     * Shown when a locked video is clicked; the main screens show their startup dialog.
     */
    public void showAdDialog() {
    }
}
