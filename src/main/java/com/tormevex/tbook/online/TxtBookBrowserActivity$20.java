package com.tormevex.tbook.online;

import com.tormevex.tbook.local.PageModeDialog;

/**
 * Passes the chosen page mode straight to the page view. It is not checked here.
 */
class TxtBookBrowserActivity$20 implements PageModeDialog.PageModeListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$20(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void changePageMode(final int mode) {
        this.this$0.bookpage.setPageMode(mode);
    }
}
