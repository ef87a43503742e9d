/*
 * Click adapter that passes a stored day/night view into the activity's shared onClick, so that
 * handler matches on one fixed view however the click arrives.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured day or night view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class DayNightClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view that the activity's onClick compares against. It is fixed at construction.
     */
    private final View tvDayornight;

    DayNightClickListener(final TxtBookBrowserActivity activity, final View tvDayornight) {
        this.activity = activity;
        this.tvDayornight = tvDayornight;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvDayornight);
    }
}
