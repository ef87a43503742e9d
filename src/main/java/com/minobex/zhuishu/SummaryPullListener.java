/*
 * Pull callback for the book detail summary refresh. It stops the swipe spinner on every outcome,
 * and on success swaps in the new Book and compares the new update time with the earlier one.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.Book;

class SummaryPullListener implements PullListener {
    final NovelBookDetailActivity activity;
    /**
     * Update time of the book taken before the pull began, so a later change can be detected.
     */
    final Long oldTs;

    SummaryPullListener(NovelBookDetailActivity activity, Long oldTs) {
        this.activity = activity;
        this.oldTs = oldTs;
    }

    @Override
    public void onFinish(Object data) {
        activity.swipeRefresh.setRefreshing(false);
        // The pull's data must be a Book, or this cast throws.
        activity.book = (Book) data;
        activity.bindHeaderViews();
        // Runs after bindHeaderViews, so the header already shows the new book when the update
        // check acts.
        activity.refreshIfUpdated(oldTs, activity.book.getUpdateTime());
    }

    @Override
    public void onError(int errNo, Object data) {
        activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFailedAfterTryALL() {
        activity.swipeRefresh.setRefreshing(false);
    }
}
