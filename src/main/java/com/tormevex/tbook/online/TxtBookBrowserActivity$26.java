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
class TxtBookBrowserActivity$26 implements TataNative.TataNativeListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$26(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNativeLoad(final NativeResponse ad) {
        // The ad is stored before the view checks so the click handler can find it even when
        // nothing is bound.
        this.this$0.ad = ad;
        // Binding is skipped once the activity is finishing or the views are missing.
        if (this.this$0.adImageView != null && this.this$0.qqAdContainer != null && !this.this$0.isFinishing()) {
            final Object redirect = ad.getExtra("redirect");
            // A missing redirect compares false, so that ad takes the image path.
            if ("qq".equalsIgnoreCase((String)redirect)) {
                final String appId = (String)ad.getExtra("appId");
                final String posId = (String)ad.getExtra("posId");
                this.this$0.adImageView.setVisibility(View.GONE);
                this.this$0.qqAdContainer.setVisibility(View.VISIBLE);
                // The ad is bound into the container using the IDs carried in the ad extras.
                QqAdBinder.bind(this.this$0, new ViewGroup[]{this.this$0.qqAdContainer}, appId, posId, 340, 140);
            }
            else {
                // An impression is recorded only on the image path. The container path does not
                // record one here.
                this.this$0.ad.recordImpression(this.this$0.adImageView);
                // The image corners are rounded by 8dp, converted to pixels for the current screen
                // density.
                ImageManager.bindCircleImage(this.this$0.adImageView, ad.getMainImageUrl(), DensityUtil.dip2px(this.this$0.getApplicationContext(), 8.0f));
                this.this$0.adImageView.setVisibility(View.VISIBLE);
                this.this$0.qqAdContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On failure the slot is left as it was.
     */
    @Override
    public void onNativeFail(final NativeErrorCode arg0) {
    }

    @Override
    public void onNativeImpression(final View view, final NativeResponse ad) {
        final String creativeId = "" + ad.getCreativeId();
    }

    @Override
    public void onNativeClick(final View view, final NativeResponse ad) {
        final String creativeId = "" + ad.getCreativeId();
    }
}
