/*
 * Toggles the book on the shelf: removes it if present, otherwise saves it.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.tbook.online.db.BookHSQLDataMan;

class SaveClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    SaveClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.book == null)
            return;
        BookHSQLDataMan db = BookHSQLDataMan.getDbDataManager();
        // Presence is checked by id, so a second tap always undoes the first.
        if (db.isExistBook(activity.book.getId())) {
            db.removeFavoriteBook(activity.book.getId());
        } else {
            db.saveFavoriteBook(activity.book);
        }
        // Redraws the header so its save state matches the database.
        activity.bindHeaderViews();
    }
}
