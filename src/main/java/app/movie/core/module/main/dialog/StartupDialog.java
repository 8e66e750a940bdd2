/*
 * Dialog whose layout is set and whose close button is wired in the constructor, so it is ready to
 * show as soon as it exists; newInstance only wraps the constructor.
 */
package app.movie.core.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talveren.greesmarthome.R;

/**
 * The notice shown when a main screen opens; its close button dismisses it.
 */
public class StartupDialog extends Dialog {

    public StartupDialog(Context context) {
        super(context);
        // setContentView must come before findViewById, or no close button would be found.
        setContentView(R.layout.dialog_startup);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static StartupDialog newInstance(Context context) {
        return new StartupDialog(context);
    }
}
