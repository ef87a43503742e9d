package com.tormevex.tbook.online;

import android.content.DialogInterface;

/**
 * Cancelling this dialog also hides system UI again, the same as the other dialog.
 */
class TxtBookBrowserActivity$21 implements android.content.DialogInterface.OnCancelListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$21(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCancel(final DialogInterface arg0) {
        this.this$0.hideSystemUI();
    }
}
