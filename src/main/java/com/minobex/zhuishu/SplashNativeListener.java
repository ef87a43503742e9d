/*
 * Listener for the splash's native ad. A loaded ad is kept on the activity, its main image is
 * bound into the activity's mainImage, and an impression is recorded on that view. A failure,
 * impression or click callback does nothing, so the splash goes on without an ad.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.base.util.ImageManager;
import com.tormevex.sdk.nativeads.NativeErrorCode;
import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataNative;

/**
 * The splash's native ad: shows its image; without one the countdown simply runs on.
 */
class SplashNativeListener implements TataNative.TataNativeListener {
    final MainActivity activity;

    SplashNativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeLoad(NativeResponse response) {
        // Stored before binding, so the activity holds the same response whose impression is
        // recorded below.
        activity.nativeResponse = response;
        ImageManager.bindImage(activity.mainImage, response.getMainImageUrl());
        response.recordImpression(activity.mainImage);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
    }

    @Override
    public void onNativeImpression(View view, NativeResponse response) {
    }

    @Override
    public void onNativeClick(View view, NativeResponse response) {
    }
}
