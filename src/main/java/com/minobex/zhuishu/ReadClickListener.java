/*
 * Opens the detail page's book in TxtBookBrowserActivity. Taps before the book is loaded do
 * nothing.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.TxtBookBrowserActivity;

class ReadClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    ReadClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.book != null)
            TxtBookBrowserActivity.openByBookId(activity.book.getId(), activity);
    }
}
