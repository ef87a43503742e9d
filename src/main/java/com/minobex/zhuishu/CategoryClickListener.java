package com.minobex.zhuishu;

import android.view.View;

import android.content.Intent;

class CategoryClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    CategoryClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TxtNovelBookCategoryActivity.class));
    }
}
