/*
 * Enables the refresh only when the first item is at the top.
 */
package com.minobex.zhuishu;

import android.widget.AbsListView;

/**
 * Pull-to-refresh only while the shelf list is at its top.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final Tabhome activity;

    ScrollListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both checks are needed. With firstVisibleItem 0 but its top at -30, the list is scrolled
        // partway, so refresh stays off. An empty list counts as top.
        boolean top = firstVisibleItem == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0);
        activity.refreshLayout.setEnabled(top);
    }
}
