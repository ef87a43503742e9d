/*
 * Click adapter that passes the stored page-mode view into the activity's shared onClick, so that
 * handler opens the page-mode behaviour.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured page-mode view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class PageModeClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view the activity's onClick compares against. It is set once at construction.
     */
    private final View tvPagemode;

    PageModeClickListener(final TxtBookBrowserActivity activity, final View tvPagemode) {
        this.activity = activity;
        this.tvPagemode = tvPagemode;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvPagemode);
    }
}
