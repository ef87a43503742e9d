package com.tormevex.tbook.online;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled rather than confirmed, system UI is hidden again for reading.
 */
class TxtBookBrowserActivity$19 implements android.content.DialogInterface.OnCancelListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$19(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCancel(final DialogInterface arg0) {
        this.this$0.hideSystemUI();
    }
}
