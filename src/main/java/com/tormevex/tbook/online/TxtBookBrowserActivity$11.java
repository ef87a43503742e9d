package com.tormevex.tbook.online;

import android.view.View;

/**
 * Click handler for the first ad image. The ad is assigned asynchronously by the first native ad
 * load listener.
 */
class TxtBookBrowserActivity$11 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$11(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        // Null until that load callback runs, so a tap before then does nothing.
        if (this.this$0.ad != null) {
            this.this$0.ad.handleClick(this.this$0.adImageView);
            // Hidden after the click so the same ad cannot be clicked twice from this view.
            this.this$0.adImageView.setVisibility(View.GONE);
        }
    }
}
