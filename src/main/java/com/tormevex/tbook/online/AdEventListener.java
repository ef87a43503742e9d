/*
 * Relays the controller's ad events to the reader activity, reaching its ad view fields directly.
 */
package com.tormevex.tbook.online;

import android.view.View;

/**
 * Shows or hides ads when the controller reports a page event.
 */
class AdEventListener implements com.tormevex.tbook.online.TxtBookController.AdEvent {
    final TxtBookBrowserActivity activity;

    AdEventListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showAd(final int page, final float freeHeight) {
        // Only the free height is passed on, and the page number is ignored.
        this.activity.showAd(freeHeight);
    }

    @Override
    public void hideAd() {
        // Both slots are hidden in both forms, image and container, whichever one was showing.
        this.activity.adImageView.setVisibility(View.GONE);
        // All four views must already be bound on the activity before hideAd runs.
        this.activity.qqAdContainer.setVisibility(View.GONE);
        this.activity.adImageView2.setVisibility(View.GONE);
        this.activity.qqAdContainer2.setVisibility(View.GONE);
    }
}
