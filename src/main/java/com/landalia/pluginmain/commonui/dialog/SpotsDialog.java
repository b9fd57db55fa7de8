package com.landalia.pluginmain.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Progress dialog shown while a long task runs.
 */
public class SpotsDialog extends Dialog {

    public SpotsDialog(Context context) {
        super(context);
        // An indeterminate spinner only; the dialog stays cancelable by default.
        setContentView(new ProgressBar(context));
    }
}
