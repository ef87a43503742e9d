/*
 * Stores the pulled AppUpdate on Tabhome's appUpdate field, then hands that same object to
 * handleUpdate. Failures leave the field unchanged.
 */
package com.minobex.zhuishu;

import com.tormevex.appupdate.AppUpdate;
import com.tormevex.tbook.online.PullListener;

class AppUpdateListener implements PullListener {
    final Tabhome activity;

    AppUpdateListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        activity.appUpdate = (AppUpdate) data;
        activity.handleUpdate(activity.appUpdate);
    }

    @Override
    public void onError(int errNo, Object data) {
    }

    @Override
    public void onFailedAfterTryALL() {
    }
}
