package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards to the activity's onClick using the captured next-page view for dispatch.
 */
class TxtBookBrowserActivity$31 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvNext;

    TxtBookBrowserActivity$31(final TxtBookBrowserActivity this$0, final View tvNext) {
        this.this$0 = this$0;
        this.tvNext = tvNext;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvNext);
    }
}
