package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured page-mode view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class TxtBookBrowserActivity$34 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvPagemode;

    TxtBookBrowserActivity$34(final TxtBookBrowserActivity this$0, final View tvPagemode) {
        this.this$0 = this$0;
        this.tvPagemode = tvPagemode;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvPagemode);
    }
}
