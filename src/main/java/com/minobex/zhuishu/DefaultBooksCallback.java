/*
 * Saves every pulled default book as a favorite, marks the first default-book import done, then
 * redraws the shelf.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.util.List;

/**
 * The server's default books go on a new shelf, once.
 */
class DefaultBooksCallback implements PullListener {
    final Tabhome activity;

    DefaultBooksCallback(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        for (Book book : (List<Book>) data) {
            BookHSQLDataMan.getDbDataManager().saveFavoriteBook(book);
        }
        // Set only after all saves succeed. onError and onFailedAfterTryALL leave the flag unset,
        // so the import is never marked done on failure.
        BookDataMan.getBookDataMan().setFirstDefaultBookIndexDone();
        // Reloads from the database so the newly saved books appear.
        activity.loadShelfBooks();
    }

    @Override
    public void onError(int errNo, Object data) {
    }

    @Override
    public void onFailedAfterTryALL() {
    }
}
