package com.tormevex.tbook.online;

import com.tormevex.base.view.SwDialog;

/**
 * Decline action of the shelf dialog: it closes without saving.
 */
class TxtBookBrowserActivity$29 implements SwDialog.DialogListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$29(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handle() {
        this.this$0.finish();
    }
}
