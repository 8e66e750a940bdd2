/*
 * Application that stores itself in a static field on create, so the app's utilities can reach a
 * context; getInstance returns null before onCreate runs.
 */
package com.talveren.greesmarthome;

import android.app.Application;

public class MovieApplication extends Application {

    public static MovieApplication instance;

    public String mobSdk;

    public static MovieApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setMobSdk(String mobSdk) {
        this.mobSdk = mobSdk;
    }
}
