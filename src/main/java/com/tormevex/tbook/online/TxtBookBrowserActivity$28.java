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
class TxtBookBrowserActivity$28 implements SwDialog.DialogListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$28(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handle() {
        ToastUtils.show("已添加到书架");
        // The save is not awaited, so the toast and finish do not wait for the database.
        ThreadHelper.run(new TxtBookBrowserActivity$28$1(this));
        // The event label is the book id and title joined by "-".
        EventStat.recordEvent(this.this$0, UserConfig.product + "_dushu_favor_book", this.this$0.book.getId() + "-" + this.this$0.book.getTitle(), new HashMap());
        this.this$0.finish();
    }
}
