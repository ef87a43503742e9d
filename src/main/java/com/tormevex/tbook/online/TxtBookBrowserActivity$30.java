package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the click to the activity's onClick with the captured view, not the clicked one.
 */
class TxtBookBrowserActivity$30 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvPre;

    TxtBookBrowserActivity$30(final TxtBookBrowserActivity this$0, final View tvPre) {
        this.this$0 = this$0;
        this.tvPre = tvPre;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvPre);
    }
}
