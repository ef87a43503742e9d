/*
 * Opens TxtNovelBookCategoryActivity from any Activity. The detail and mall subclasses reuse it.
 */
package com.minobex.zhuishu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the category list (TxtNovelBookCategoryActivity).
 */
class QueryClickListener implements View.OnClickListener {
    final Activity activity;

    QueryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TxtNovelBookCategoryActivity.class));
    }
}
