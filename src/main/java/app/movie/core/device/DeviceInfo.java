/*
 * Supplies a per-install device id, stored under device_id in the app's shared preferences.
 */
package app.movie.core.device;

import android.content.SharedPreferences;

import app.movie.core.util.PreferenceUtil;

import java.util.UUID;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Made on first use and kept in the preferences.
     */
    public String getDeviceId() {
        SharedPreferences sp = PreferenceUtil.getInstance().getPreferences();
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk later, but the in-memory preferences hold the id at once, so
            // the next call reads the same id back.
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
