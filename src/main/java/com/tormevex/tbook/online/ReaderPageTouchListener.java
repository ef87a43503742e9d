/*
 * Touch callbacks from the page widget, passed on to the reader activity and its controller.
 */
package com.tormevex.tbook.online;

import com.tormevex.tbook.local.PageWidget;

/**
 * A centre tap toggles the settings overlay. Edge turns are answered by the activity's _prePage
 * and _nextPage results, and an unfinished turn is undone through the controller.
 */
class ReaderPageTouchListener implements PageWidget.PageTouchListener {
    final TxtBookBrowserActivity activity;

    ReaderPageTouchListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void center() {
        // isShow tracks whether the overlay is up, so each centre tap flips it.
        if (this.activity.isShow) {
            this.activity.hideReadSetting();
        } else {
            this.activity.showReadSetting();
        }
    }

    @Override
    public Boolean prePage() {
        return this.activity._prePage();
    }

    @Override
    public Boolean nextPage() {
        return this.activity._nextPage();
    }

    @Override
    public void cancel() {
        // Returns the widget to the page shown before the abandoned turn.
        this.activity.txtBookController.cancelPage();
    }
}
