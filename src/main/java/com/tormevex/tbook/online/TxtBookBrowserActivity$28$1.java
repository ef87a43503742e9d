package com.tormevex.tbook.online;

import com.tormevex.base.http.ThreadHelper;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

/**
 * Saves the current book to favourites from a background thread.
 */
class TxtBookBrowserActivity$28$1 implements ThreadHelper.BackThreadListener {
    final TxtBookBrowserActivity$28 this$1;

    TxtBookBrowserActivity$28$1(final TxtBookBrowserActivity$28 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void background() {
        // This runs on a worker thread, so it may finish after the activity has closed.
        BookHSQLDataMan.getDbDataManager().saveFavoriteBook(this.this$1.this$0.book);
    }
}
