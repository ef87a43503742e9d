/*
 * Native ad callback for the activity's first slot. On load it stores the response on the
 * activity. If the activity is still running and both slot views exist, it picks a branch from the
 * ad's redirect extra: qq ads are bound into qqAdContainer through QqAdBinder, and all others are
 * drawn as a rounded image in adImageView. The failure, impression and click callbacks do nothing
 * here. Clicks go through FirstAdClickListener, which uses the stored response.
 */
package com.tormevex.tbook.online;

import android.view.View;
import android.view.ViewGroup;

import com.tormevex.base.util.DensityUtil;
import com.tormevex.base.util.ImageManager;
import com.tormevex.sdk.nativeads.NativeErrorCode;
import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataNative;
import com.tormevex.tbook.ad.QqAdBinder;

/**
 * Loads the first ad slot. It shows either a third-party container or a rounded image, never both.
 */
class FirstAdLoadListener implements TataNative.TataNativeListener {
    final TxtBookBrowserActivity activity;

    FirstAdLoadListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeLoad(final NativeResponse ad) {
        // The ad is stored before the view checks so the click handler can find it even when
        // nothing is bound.
        this.activity.ad = ad;
        // Binding is skipped once the activity is finishing or the views are missing.
        if (this.activity.adImageView != null && this.activity.qqAdContainer != null && !this.activity.isFinishing()) {
            // The redirect, appId and posId extras are cast to String, so any other value type
            // throws ClassCastException.
            final Object redirect = ad.getExtra("redirect");
            // A missing redirect compares false, so that ad takes the image path.
            if ("qq".equalsIgnoreCase((String)redirect)) {
                // These IDs are passed to QqAdBinder exactly as given, even when null.
                final String appId = (String)ad.getExtra("appId");
                final String posId = (String)ad.getExtra("posId");
                this.activity.adImageView.setVisibility(View.GONE);
                this.activity.qqAdContainer.setVisibility(View.VISIBLE);
                // The ad is bound into the container using the IDs carried in the ad extras.
                QqAdBinder.bind(this.activity, new ViewGroup[]{this.activity.qqAdContainer}, appId, posId, 340, 140);
            }
            else {
                // An impression is recorded only on the image path. The container path does not
                // record one here.
                this.activity.ad.recordImpression(this.activity.adImageView);
                // The image corners are rounded by 8dp, converted to pixels for the current screen
                // density.
                ImageManager.bindCircleImage(this.activity.adImageView, ad.getMainImageUrl(), DensityUtil.dip2px(this.activity.getApplicationContext(), 8.0f));
                // Each branch sets both views, so only one of them is visible after a load.
                this.activity.adImageView.setVisibility(View.VISIBLE);
                this.activity.qqAdContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On failure the slot is left as it was.
     */
    @Override
    public void onNativeFail(final NativeErrorCode errorCode) {
    }

    /**
     * Empty, because the image branch records the impression itself.
     */
    @Override
    public void onNativeImpression(final View view, final NativeResponse ad) {
    }

    /**
     * Empty, because clicks are handled through handleClick in the image view's listener.
     */
    @Override
    public void onNativeClick(final View view, final NativeResponse ad) {
    }
}
