/*
 * Wraps the app's private preferences file named movie, fetching it from the application on every
 * call, so MovieApplication must already be created.
 */
package app.movie.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talveren.greesmarthome.MovieApplication;

public class PreferenceUtil {

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        return MovieApplication.getInstance().getSharedPreferences("movie", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        getPreferences().edit().putInt(key, value).apply();
    }
}
