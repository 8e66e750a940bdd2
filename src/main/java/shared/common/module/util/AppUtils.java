/*
 * Singleton of small helpers. It reads a banner image's pixel size straight from its BannerInfo
 * and finds the Activity behind a Context.
 */
package shared.common.module.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.talveren.greesmarthome.entity.BannerInfo;

public class AppUtils {

    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public int getImageWidth(BannerInfo info) {
        return info.width;
    }

    public int getImageHeight(BannerInfo info) {
        return info.height;
    }

    /**
     * The activity a view's context stands for, or null.
     */
    public Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until one is an Activity. A context that is not a wrapper,
        // a chain with no Activity, or null ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
