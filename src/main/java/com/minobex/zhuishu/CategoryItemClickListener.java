/*
 * Opens BookCategoryActivity on any item tap. No extras are added, so the tapped position and
 * category are not passed on.
 */
package com.minobex.zhuishu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TxtNovelBookCategoryActivity activity;

    CategoryItemClickListener(TxtNovelBookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, BookCategoryActivity.class));
    }
}
