/*
 * Drawer tab handler for the chapter list: it hides the bookmark list, shows the navigation list
 * and recolours the two tab labels, highlighting mulu and dimming shuqian.
 */
package com.tormevex.tbook.online;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the drawer to the chapter list. The shown list's label gets #ff757a and the other gets
 * #333333.
 */
class ChapterTabClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;

    ChapterTabClickListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The two lists share space, so exactly one may be visible at a time.
        this.activity.bookMarksList.setVisibility(View.GONE);
        this.activity.navigationList.setVisibility(View.VISIBLE);
        // The colours are set again on every click, so repeated taps on this tab leave the same
        // state.
        this.activity.mulu.setTextColor(Color.parseColor("#ff757a"));
        this.activity.shuqian.setTextColor(Color.parseColor("#333333"));
    }
}
