package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.TxtBookBrowserActivity;

class CatalogClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    CatalogClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chapter list is the drawer of the reader.
        if (activity.book != null)
            TxtBookBrowserActivity.openByBookId(activity.book.getId(), activity);
    }
}
