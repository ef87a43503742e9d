/*
 * Click handler for the first ad image. Once an ad response is stored on the activity, a click
 * reports to that response with adImageView and then hides the image.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Click handler for the first ad image. The ad is assigned asynchronously by the first native ad
 * load listener.
 */
class FirstAdClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;

    FirstAdClickListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Null until that load callback runs, so a tap before then does nothing.
        if (this.activity.ad != null) {
            // The click is reported against the same image view that the load listener bound the
            // ad into.
            this.activity.ad.handleClick(this.activity.adImageView);
            // Hidden after the click so the same ad cannot be clicked twice from this view.
            this.activity.adImageView.setVisibility(View.GONE);
        }
    }
}
