/*
 * Opens NovelBookDetailActivity for the given Book from the tapped view's context. Only the Book
 * is kept; the adapter argument is not stored, so BookRowAdapter passes null.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.data.Book;

class HeadBookClickListener implements View.OnClickListener {
    final Book book;

    HeadBookClickListener(TxtNovelBookTopFragment.HeadPagerAdapter adapter, Book book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        NovelBookDetailActivity.start(v.getContext(), book.getId(), book.getTitle(), book);
    }
}
