package com.minobex.zhuishu;

import android.content.Intent;
import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final Tabhome activity;

    QueryClickListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TxtNovelBookCategoryActivity.class));
    }
}
