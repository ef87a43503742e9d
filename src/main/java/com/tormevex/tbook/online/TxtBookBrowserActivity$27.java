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
class TxtBookBrowserActivity$27 implements TataNative.TataNativeListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$27(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNativeLoad(final NativeResponse ad) {
        // The ad is stored first so the second click handler works even when views are not bound.
        this.this$0.ad2 = ad;
        if (this.this$0.adImageView2 != null && this.this$0.qqAdContainer2 != null && !this.this$0.isFinishing()) {
            final Object redirect = ad.getExtra("redirect");
            // An ad with no redirect goes to the image branch, because equalsIgnoreCase with null
            // is false.
            if ("qq".equalsIgnoreCase((String)redirect)) {
                final String appId = (String)ad.getExtra("appId");
                final String posId = (String)ad.getExtra("posId");
                this.this$0.adImageView2.setVisibility(View.GONE);
                this.this$0.qqAdContainer2.setVisibility(View.VISIBLE);
                // The container size differs from the first slot's. The sizes must match each
                // slot's layout.
                QqAdBinder.bind(this.this$0, new ViewGroup[]{this.this$0.qqAdContainer2}, appId, posId, 340, 185);
            }
            else {
                // An impression is recorded only when the image is shown.
                this.this$0.ad2.recordImpression(this.this$0.adImageView2);
                ImageManager.bindCircleImage(this.this$0.adImageView2, ad.getMainImageUrl(), DensityUtil.dip2px(this.this$0.getApplicationContext(), 8.0f));
                this.this$0.adImageView2.setVisibility(View.VISIBLE);
                this.this$0.qqAdContainer2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens on failure, and the slot keeps its earlier visibility.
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
