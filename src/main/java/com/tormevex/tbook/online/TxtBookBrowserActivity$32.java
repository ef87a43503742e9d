package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured directory view to the activity's onClick so the shared click dispatch
 * handles it.
 */
class TxtBookBrowserActivity$32 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvDirectory;

    TxtBookBrowserActivity$32(final TxtBookBrowserActivity this$0, final View tvDirectory) {
        this.this$0 = this$0;
        this.tvDirectory = tvDirectory;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvDirectory);
    }
}
