/*
 * Native ad callback for the activity's second slot. On load it stores the response as ad2. If the
 * activity is still running and both views exist, it branches on the redirect extra: qq ads are
 * bound into qqAdContainer2 through QqAdBinder, and all others are drawn as an 8dp-rounded image
 * in adImageView2. The other callbacks are empty, and clicks go through SecondAdClickListener.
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
 * Loads the second ad slot. It is identical to the first but uses ad2, adImageView2,
 * qqAdContainer2 and a different container size.
 */
class SecondAdLoadListener implements TataNative.TataNativeListener {
    final TxtBookBrowserActivity activity;

    SecondAdLoadListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeLoad(final NativeResponse ad) {
        // The ad is stored first so the second click handler works even when views are not bound.
        this.activity.ad2 = ad;
        if (this.activity.adImageView2 != null && this.activity.qqAdContainer2 != null && !this.activity.isFinishing()) {
            // The redirect, appId and posId extras are cast to String, so a value of another type
            // throws ClassCastException.
            final Object redirect = ad.getExtra("redirect");
            // An ad with no redirect goes to the image branch, because equalsIgnoreCase with null
            // is false.
            if ("qq".equalsIgnoreCase((String)redirect)) {
                // These IDs go to QqAdBinder exactly as read, even when null.
                final String appId = (String)ad.getExtra("appId");
                final String posId = (String)ad.getExtra("posId");
                this.activity.adImageView2.setVisibility(View.GONE);
                this.activity.qqAdContainer2.setVisibility(View.VISIBLE);
                // The container size differs from the first slot's. The sizes must match each
                // slot's layout.
                QqAdBinder.bind(this.activity, new ViewGroup[]{this.activity.qqAdContainer2}, appId, posId, 340, 185);
            }
            else {
                // An impression is recorded only when the image is shown.
                this.activity.ad2.recordImpression(this.activity.adImageView2);
                // The corner radius is 8dp, converted to pixels for the current screen density.
                ImageManager.bindCircleImage(this.activity.adImageView2, ad.getMainImageUrl(), DensityUtil.dip2px(this.activity.getApplicationContext(), 8.0f));
                this.activity.adImageView2.setVisibility(View.VISIBLE);
                // Both views are set on each branch, so exactly one of them is visible after a
                // load.
                this.activity.qqAdContainer2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens on failure, and the slot keeps its earlier visibility.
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
     * Empty, because clicks reach handleClick through the image view's listener.
     */
    @Override
    public void onNativeClick(final View view, final NativeResponse ad) {
    }
}
