/*
 * Toggles whether the detail page's book is cached for offline reading. Taps before the book is
 * loaded do nothing.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.data.BookCacheDataMan;

class DownloadClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    DownloadClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.book != null)
            BookCacheDataMan.getBookDataMan().toggleCacheBook(activity.book);
    }
}
