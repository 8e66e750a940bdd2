/*
 * Starts an activity for a route string through a view intent sent from the application context.
 */
package app.movie.core.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talveren.greesmarthome.MovieApplication;

/**
 * Opens an in-app route such as movie://index.
 */
public class RouterUtil {

    public static void open(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
        // The flag is needed because the application context is not an activity. If no activity
        // handles the URI, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MovieApplication.getInstance().startActivity(intent);
    }
}
