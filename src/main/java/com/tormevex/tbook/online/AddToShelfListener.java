/*
 * Runs when the user confirms the shelf dialog for the open book; SaveFavoriteBookListener is
 * given this listener, and through it the activity.
 */
package com.tormevex.tbook.online;

import com.tormevex.base.UserConfig;
import com.tormevex.base.http.ThreadHelper;
import com.tormevex.base.util.ToastUtils;
import com.tormevex.base.view.SwDialog;
import com.tormevex.stat.event.EventStat;

import java.util.HashMap;

/**
 * Confirm action of the add-to-shelf dialog: toast, save in the background, log the event, then
 * close.
 */
class AddToShelfListener implements SwDialog.DialogListener {
    final TxtBookBrowserActivity activity;

    AddToShelfListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        ToastUtils.show("已添加到书架");
        // The save is not awaited, so the toast and finish do not wait for the database.
        ThreadHelper.run(new SaveFavoriteBookListener(this));
        // The event label is the book id and title joined by "-".
        EventStat.recordEvent(this.activity, UserConfig.product + "_dushu_favor_book", this.activity.book.getId() + "-" + this.activity.book.getTitle(), new HashMap());
        // Finishes right after the save is handed off, so the save may still be running when the
        // activity closes.
        this.activity.finish();
    }
}
