package com.tormevex.tbook.online;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Tracks the drawer state in isDrawLayout, and fills the chapter list the first time the drawer
 * opens.
 */
class TxtBookBrowserActivity$17 implements DrawerLayout.DrawerListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$17(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDrawerSlide(final View arg0, final float arg1) {
    }

    @Override
    public void onDrawerOpened(final View arg0) {
        this.this$0.isDrawLayout = true;
        // If chapters are already loaded, only the top position is refreshed. The book's chapters
        // are not appended again.
        if (this.this$0.navigationItems != null && this.this$0.navigationItems.size() >= 1) {
            this.this$0.navigationAdapter.refreshTop();
        }
        else {
            // The first open copies all chapters in once. Later opens take the refresh branch
            // instead.
            this.this$0.navigationItems.addAll(this.this$0.book.getChapters());
            this.this$0.navigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDrawerClosed(final View arg0) {
        this.this$0.isDrawLayout = false;
    }

    @Override
    public void onDrawerStateChanged(final int arg0) {
    }
}
