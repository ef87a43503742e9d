/*
 * Wraps an AlertDialog.Builder: the constructor sets the texts and two buttons that only close the
 * dialog, the setters replace a button's action, and show() builds and displays the dialog.
 * Listeners must be set before show(), because the builder is read when show() runs.
 */
package com.tormevex.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with title, message, OK and cancel.
 */
public class SwDialog {
    private final AlertDialog.Builder builder;

    public SwDialog(Context context, String title, String message) {
        // With null listeners both buttons just dismiss until a setter replaces them.
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).setNegativeButton("取消", null);
    }

    public void setOkListener(DialogListener listener) {
        builder.setPositiveButton("确定", wrap(listener));
    }

    public void setCancelListener(DialogListener listener) {
        builder.setNegativeButton("取消", wrap(listener));
    }

    public void show() {
        builder.show();
    }

    private static DialogInterface.OnClickListener wrap(final DialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog and button index are dropped; the listener only learns that its
                // button was pressed.
                listener.handle();
            }
        };
    }

    public interface DialogListener {
        void handle();
    }
}
