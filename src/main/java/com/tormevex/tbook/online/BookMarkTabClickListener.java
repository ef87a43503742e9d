/*
 * Works on the activity's fields bookMarksList, navigationList, mulu and shuqian directly, so
 * those must be bound before the first click.
 */
package com.tormevex.tbook.online;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the drawer to the bookmark list. This is the inverse of the chapter tab, with the
 * colours swapped.
 */
class BookMarkTabClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;

    BookMarkTabClickListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.bookMarksList.setVisibility(View.VISIBLE);
        this.activity.navigationList.setVisibility(View.GONE);
        this.activity.mulu.setTextColor(Color.parseColor("#333333"));
        // The accent #ff757a is the same selected colour the chapter list and page mode rows use.
        this.activity.shuqian.setTextColor(Color.parseColor("#ff757a"));
    }
}
