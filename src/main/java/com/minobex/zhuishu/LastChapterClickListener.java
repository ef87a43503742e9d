/*
 * Marks the book's last chapter as its read position, then opens the reader.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.TxtBookBrowserActivity;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;

class LastChapterClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    LastChapterClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Book book = activity.book;
        if (book == null)
            return;
        int count = book.getChapterNum() != null ? book.getChapterNum() : 0;
        // A loaded chapter list wins over chapterNum.
        if (book.getChapters() != null && book.getChapters().size() > 0)
            count = book.getChapters().size();
        // Index is count minus 1, clamped at 0, with offset 0. For example, 250 chapters give
        // index 249, and no chapters give 0.
        BookDataMan.getBookDataMan().markBookPosition(String.valueOf(book.getId()), Math.max(count - 1, 0), 0);
        TxtBookBrowserActivity.openByBookId(book.getId(), activity);
    }
}
