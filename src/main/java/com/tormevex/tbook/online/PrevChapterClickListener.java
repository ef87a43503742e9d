/*
 * Click adapter that passes the stored previous view into the activity's shared onClick, where
 * dispatch is decided by that view.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the click to the activity's onClick with the captured view, not the clicked one.
 */
class PrevChapterClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view the activity's onClick matches on.
     */
    private final View tvPre;

    PrevChapterClickListener(final TxtBookBrowserActivity activity, final View tvPre) {
        this.activity = activity;
        this.tvPre = tvPre;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvPre);
    }
}
