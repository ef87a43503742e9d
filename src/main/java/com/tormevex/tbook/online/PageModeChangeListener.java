/*
 * Page-mode dialog callback that applies the selected mode to the activity's bookpage widget as
 * soon as it is chosen.
 */
package com.tormevex.tbook.online;

import com.tormevex.tbook.local.PageModeDialog;

/**
 * Passes the chosen page mode straight to the page view. It is not checked here.
 */
class PageModeChangeListener implements PageModeDialog.PageModeListener {
    final TxtBookBrowserActivity activity;

    PageModeChangeListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changePageMode(final int mode) {
        // This call takes effect at once. There is no confirm step between choosing a mode and
        // applying it.
        this.activity.bookpage.setPageMode(mode);
    }
}
