/*
 * Dialog action that ends the reader activity through finish. No shelf write happens on this path.
 */
package com.tormevex.tbook.online;

import com.tormevex.base.view.SwDialog;

/**
 * Decline action of the shelf dialog: it closes without saving.
 */
class DeclineShelfListener implements SwDialog.DialogListener {
    final TxtBookBrowserActivity activity;

    DeclineShelfListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // Closing the activity is the only effect here.
        this.activity.finish();
    }
}
