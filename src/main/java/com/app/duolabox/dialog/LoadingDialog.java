/*
 * Keeps at most one non-cancellable loading dialog in a static field. show dismisses any current
 * dialog first, and dismiss closes the dialog and clears the field.
 */
package com.app.duolabox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.duolabox.R;

/**
 * The one loading dialog of the app: showing it again replaces the one already shown.
 */
public final class LoadingDialog {
    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context, String message) {
        // Without this, a second show would leave the first dialog on screen with no reference
        // left to close it.
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
