/*
 * Click adapter that passes the stored settings view into the activity's shared onClick, so one
 * handler decides the settings behaviour.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Forwards the captured settings view to the activity's onClick, ignoring the view actually
 * clicked.
 */
class SettingClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;
    /**
     * The view the activity's onClick matches on. It is set once at construction.
     */
    private final View tvSetting;

    SettingClickListener(final TxtBookBrowserActivity activity, final View tvSetting) {
        this.activity = activity;
        this.tvSetting = tvSetting;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onClick(this.tvSetting);
    }
}
