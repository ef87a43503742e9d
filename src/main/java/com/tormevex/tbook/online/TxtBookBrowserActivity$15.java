package com.tormevex.tbook.online;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the drawer to the chapter list. The shown list's label gets #ff757a and the other gets
 * #333333.
 */
class TxtBookBrowserActivity$15 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$15(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        // The two lists share space, so exactly one may be visible at a time.
        this.this$0.bookMarksList.setVisibility(View.GONE);
        this.this$0.navigationList.setVisibility(View.VISIBLE);
        this.this$0.mulu.setTextColor(Color.parseColor("#ff757a"));
        this.this$0.shuqian.setTextColor(Color.parseColor("#333333"));
    }
}
