package com.tormevex.tbook.online;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * Opens the start drawer from code and unlocks it so the user can also swipe it.
 */
class TxtBookBrowserActivity$36 implements Runnable {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$36(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // The flag is set before opening, and the open listener sets it again.
        this.this$0.isDrawLayout = true;
        this.this$0.drawer_layout.openDrawer(Gravity.START);
        this.this$0.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
    }
}
