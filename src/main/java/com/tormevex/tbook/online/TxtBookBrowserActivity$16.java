package com.tormevex.tbook.online;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the drawer to the bookmark list. This is the inverse of the chapter tab, with the
 * colours swapped.
 */
class TxtBookBrowserActivity$16 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$16(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.bookMarksList.setVisibility(View.VISIBLE);
        this.this$0.navigationList.setVisibility(View.GONE);
        this.this$0.mulu.setTextColor(Color.parseColor("#333333"));
        this.this$0.shuqian.setTextColor(Color.parseColor("#ff757a"));
    }
}
