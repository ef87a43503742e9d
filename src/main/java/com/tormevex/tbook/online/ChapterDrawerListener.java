/*
 * Reader drawer callbacks: isDrawLayout mirrors open and closed, and each open either fills or
 * rescrolls the chapter list; sliding and state changes are ignored.
 */
package com.tormevex.tbook.online;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Tracks the drawer state in isDrawLayout, and fills the chapter list the first time the drawer
 * opens.
 */
class ChapterDrawerListener implements DrawerLayout.DrawerListener {
    final TxtBookBrowserActivity activity;

    ChapterDrawerListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        // Set before the list work, so the flag is already true while the rows refresh.
        this.activity.isDrawLayout = true;
        // If chapters are already loaded, only the top position is refreshed. The book's chapters
        // are not appended again.
        if (this.activity.navigationItems != null && this.activity.navigationItems.size() >= 1) {
            // refreshTop scrolls to the current chapter on every later open.
            this.activity.navigationAdapter.refreshTop();
        }
        else {
            // The first open copies all chapters in once. Later opens take the refresh branch
            // instead.
            this.activity.navigationItems.addAll(this.activity.book.getChapters());
            // Notifies after the fill so the new rows appear.
            this.activity.navigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        // Cleared only when the drawer has fully closed.
        this.activity.isDrawLayout = false;
    }

    @Override
    public void onDrawerStateChanged(final int newState) {
    }
}
