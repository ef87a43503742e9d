/*
 * Tells the mall fragment to show what is now cached.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;

/**
 * The fresh mall is in BookDataMan's cache: show it from there.
 */
class BookMallCallback implements PullListener {
    final TxtNovelBookTopFragment fragment;

    BookMallCallback(TxtNovelBookTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(Object data) {
        fragment.loadCachedMall();
    }

    @Override
    public void onError(int errNo, Object data) {
        // Both failure paths stop the pull-to-refresh spinner, so a failed refresh does not leave
        // it spinning.
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailedAfterTryALL() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
