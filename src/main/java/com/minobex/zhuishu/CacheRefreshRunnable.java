/*
 * Pulls the detail page's book afresh by id through BookDataMan's blocking call and caches the
 * result.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;

class CacheRefreshRunnable implements Runnable {
    final NovelBookDetailActivity activity;

    CacheRefreshRunnable(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Book book = BookDataMan.getBookDataMan().pullBookByBookIdWithBlock(activity.book.getId());
        // A null result leaves the cache as it was.
        if (book != null)
            BookDataMan.getBookDataMan().cacheBook(book);
    }
}
