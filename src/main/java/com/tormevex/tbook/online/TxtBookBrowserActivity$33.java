package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured day or night view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class TxtBookBrowserActivity$33 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvDayornight;

    TxtBookBrowserActivity$33(final TxtBookBrowserActivity this$0, final View tvDayornight) {
        this.this$0 = this$0;
        this.tvDayornight = tvDayornight;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvDayornight);
    }
}
