/*
 * Click adapter that passes the stored next view into the activity's shared onClick, where
 * dispatch is decided by that view.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards to the activity's onClick using the captured next-page view for dispatch.
 */
class NextChapterClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view the activity's onClick matches on.
     */
    private final View tvNext;

    NextChapterClickListener(final TxtBookBrowserActivity activity, final View tvNext) {
        this.activity = activity;
        this.tvNext = tvNext;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvNext);
    }
}
