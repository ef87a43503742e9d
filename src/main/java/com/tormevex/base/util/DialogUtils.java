/*
 * Shows a two-button confirm dialog.
 */
package com.tormevex.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /** Shows title and msg with the buttons ok and cancel; listener is called on ok. */
    public static void showConfirmNormalDia(String title, String msg, String ok, String cancel, Context context,
                                            DialogInterface.OnClickListener listener) {
        // With a null listener, the cancel button only dismisses the dialog. The ok listener
        // receives BUTTON_POSITIVE, and the dialog is dismissed after it runs. context must be one
        // that can show a window, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, listener).setNegativeButton(cancel, null).show();
    }
}
