/*
 * Toggles the light status bar flag on an activity's window.
 */
package app.movie.core.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    private static final StatusBarUtil INSTANCE = new StatusBarUtil();

    public static StatusBarUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Dark status bar icons on a light page when light is true.
     */
    public void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // The read-modify-write keeps every other system UI flag: only the light status bar bit is
        // set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
