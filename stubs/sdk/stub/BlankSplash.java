package stub;

import android.content.Context;
import android.view.View;

/**
 * Stand-in support for the splash ad SDK stand-ins in stubs/: no ad network is reached. A loaded
 * splash ad is a blank view that reports it was shown once on screen and that it ended a few
 * seconds later; a click on it is reported as a click.
 */
public class BlankSplash {

    public static final long SHOW_MILLIS = 3000;

    public static View create(Context context, final Runnable shown, Runnable clicked, final Runnable ended) {
        View view = new View(context);
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
                v.postDelayed(ended, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
