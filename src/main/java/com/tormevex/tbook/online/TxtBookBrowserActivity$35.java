package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured settings view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class TxtBookBrowserActivity$35 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;
    private final View tvSetting;

    TxtBookBrowserActivity$35(final TxtBookBrowserActivity this$0, final View tvSetting) {
        this.this$0 = this$0;
        this.tvSetting = tvSetting;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.onClick(this.tvSetting);
    }
}
