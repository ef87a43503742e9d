package com.tormevex.tbook.online;

import android.view.View;

/**
 * Shows or hides ads when the controller reports a page event.
 */
class TxtBookBrowserActivity$24 implements com.tormevex.tbook.online.TxtBookController.AdEvent {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$24(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void showAd(final int page, final float progress) {
        // Only the progress is passed on, and the page number is ignored.
        this.this$0.showAd(progress);
    }

    @Override
    public void hideAd() {
        // Both slots are hidden in both forms, image and container, whichever one was showing.
        this.this$0.adImageView.setVisibility(View.GONE);
        this.this$0.qqAdContainer.setVisibility(View.GONE);
        this.this$0.adImageView2.setVisibility(View.GONE);
        this.this$0.qqAdContainer2.setVisibility(View.GONE);
    }
}
