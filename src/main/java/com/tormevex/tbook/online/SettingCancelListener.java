/*
 * Cancel callback for the settings dialog. It calls the activity's hideSystemUI so reading returns
 * to full screen.
 */
package com.tormevex.tbook.online;

import android.content.DialogInterface;

/**
 * Cancelling this dialog also hides system UI again, the same as the other dialog.
 */
class SettingCancelListener implements android.content.DialogInterface.OnCancelListener {
    final TxtBookBrowserActivity activity;

    SettingCancelListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // This does not run when the dialog is dismissed by other means.
        this.activity.hideSystemUI();
    }
}
