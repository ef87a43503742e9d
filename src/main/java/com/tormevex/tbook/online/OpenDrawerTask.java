/*
 * Runnable that sets the activity's isDrawLayout flag, opens drawer_layout from the start edge and
 * unlocks it. It must run on the UI thread because it calls view methods.
 */
package com.tormevex.tbook.online;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * Opens the start drawer from code and unlocks it so the user can also swipe it.
 */
class OpenDrawerTask implements Runnable {
    final TxtBookBrowserActivity activity;

    OpenDrawerTask(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before opening, and the open listener sets it again.
        this.activity.isDrawLayout = true;
        this.activity.drawer_layout.openDrawer(Gravity.START);
        // Unlocking after the open means the user can close the drawer by swipe as well.
        this.activity.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
    }
}
