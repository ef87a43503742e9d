/*
 * Reacts to AdMgr's configuration pull by starting MainActivity's splash ad from the first splash
 * entry. The ad is placed in the parent of mainImage, with jumpButton passed along and the
 * activity passed as listener. Errors and exhausted retries are ignored.
 */
package com.minobex.zhuishu;

import android.view.ViewGroup;

import com.tormevex.base.AdMgr;
import com.tormevex.tbook.online.PullListener;

import java.util.List;

/**
 * With AdMgr's configuration in, a splash entry of the third-party SDK (with its ids) starts its
 * splash ad.
 */
class AdConfigListener implements PullListener {
    final MainActivity activity;

    AdConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        List<AdMgr.Splash> splash = AdMgr.getAdMgr().getSplash();
        // Only entry 0 is looked at. An empty list, another redirect, or a missing app or position
        // id leaves the splash untouched.
        if (splash.size() > 0 && "qq".equals(splash.get(0).getRedirect())
                && splash.get(0).getAppId() != null && splash.get(0).getPosId() != null) {
            activity.createSplashAd(activity, (ViewGroup) activity.mainImage.getParent(),
                    activity.jumpButton, splash.get(0).getAppId(), splash.get(0).getPosId(), activity, 3000);
        }
    }

    @Override
    public void onError(int errNo, Object data) {
    }

    @Override
    public void onFailedAfterTryALL() {
    }
}
