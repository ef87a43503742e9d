/*
 * Background task for the add-to-shelf flow. It stores the activity's current book as a favourite
 * through BookHSQLDataMan.
 */
package com.tormevex.tbook.online;

import com.tormevex.base.http.ThreadHelper;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

/**
 * Saves the current book to favourites from a background thread.
 */
class SaveFavoriteBookListener implements ThreadHelper.BackThreadListener {
    /**
     * The book is read through this listener's activity when the task runs, so whatever book is
     * set at that moment is saved.
     */
    final AddToShelfListener shelfListener;

    SaveFavoriteBookListener(final AddToShelfListener shelfListener) {
        this.shelfListener = shelfListener;
    }

    @Override
    public void background() {
        // This runs on a worker thread, so it may finish after the activity has closed.
        BookHSQLDataMan.getDbDataManager().saveFavoriteBook(this.shelfListener.activity.book);
    }
}
