/*
 * Writes the pulled books back to the shelf database, then reloads the shelf and stops the
 * spinner. Failures only stop the spinner.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.util.List;

/**
 * Fresh data (chapter counts, update times) of the shelf books.
 */
class FavoriteBooksListener implements PullListener {
    final Tabhome activity;

    FavoriteBooksListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        BookHSQLDataMan db = BookHSQLDataMan.getDbDataManager();
        for (Book book : (List<Book>) data) {
            // Only books still on the shelf are saved. A book removed while the pull was in flight
            // is not brought back.
            if (db.isExistBook(book.getId())) {
                db.saveFavoriteBook(book);
            }
        }
        // Reload happens before the spinner stops, so the list is fresh when the refresh looks
        // finished.
        activity.loadShelfBooks();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int errNo, Object data) {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailedAfterTryALL() {
        activity.refreshLayout.setRefreshing(false);
    }
}
