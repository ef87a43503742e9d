/*
 * Passes the pulled category list to the category activity's showCategories.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.List;

class CategoriesCallback implements PullListener {
    final TxtNovelBookCategoryActivity activity;

    CategoriesCallback(TxtNovelBookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        // Unchecked cast: the pull must deliver a List of DuShuCategory.
        activity.showCategories((List<DuShuCategory>) data);
    }

    @Override
    public void onError(int errNo, Object data) {
        // Both failure paths stop the spinner, so a failed pull does not leave it running.
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailedAfterTryALL() {
        activity.refreshLayout.setRefreshing(false);
    }
}
