/*
 * Click handler for the second ad image. Once ad2 is stored it reports the click against
 * adImageView2 and then hides the image.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Click handler for the second ad image. Mirrors the first slot but uses ad2 and adImageView2.
 */
class SecondAdClickListener implements View.OnClickListener {
    final TxtBookBrowserActivity activity;

    SecondAdClickListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // ad2 is set only by the second load listener, so a tap before it loads is ignored.
        if (this.activity.ad2 != null) {
            this.activity.ad2.handleClick(this.activity.adImageView2);
            // Hiding after the click means this view cannot send a second click for the same ad.
            this.activity.adImageView2.setVisibility(View.GONE);
        }
    }
}
