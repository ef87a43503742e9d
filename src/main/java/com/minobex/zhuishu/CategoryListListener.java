/*
 * Hands the pulled categories to BookCategoryActivity's showCategories.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.List;

class CategoryListListener implements PullListener {
    final BookCategoryActivity activity;

    CategoryListListener(BookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        // The data must be a List of DuShuCategory. Failures are ignored and leave the screen as
        // it was.
        activity.showCategories((List<DuShuCategory>) data);
    }

    @Override
    public void onError(int errNo, Object data) {
    }

    @Override
    public void onFailedAfterTryALL() {
    }
}
