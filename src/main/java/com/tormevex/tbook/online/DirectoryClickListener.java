/*
 * Click adapter that passes a stored directory view into the activity's shared onClick, so one
 * handler decides what a click on it means.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured directory view to the activity's onClick so the shared click dispatch
 * handles it.
 */
class DirectoryClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view the activity's onClick matches on. It is set once at construction.
     */
    private final View tvDirectory;

    DirectoryClickListener(final TxtBookBrowserActivity activity, final View tvDirectory) {
        this.activity = activity;
        this.tvDirectory = tvDirectory;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvDirectory);
    }
}
