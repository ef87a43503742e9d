/*
 * Dialog cancel callback that returns the reader to full screen by calling the activity's
 * hideSystemUI.
 */
package com.tormevex.tbook.online;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled rather than confirmed, system UI is hidden again for reading.
 */
class PageModeCancelListener implements android.content.DialogInterface.OnCancelListener {
    final TxtBookBrowserActivity activity;

    PageModeCancelListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Only cancel triggers this. Other ways of closing the dialog do not reach this listener.
        this.activity.hideSystemUI();
    }
}
