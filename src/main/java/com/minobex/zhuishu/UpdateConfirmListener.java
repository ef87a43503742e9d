/*
 * Positive-button handler of the update dialog, which starts the download of the update record's
 * URL through Tabhome.downloadUpdate.
 */
package com.minobex.zhuishu;

import android.content.DialogInterface;

import com.tormevex.appupdate.AppUpdate;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final Tabhome activity;
    final AppUpdate appUpdate;

    UpdateConfirmListener(Tabhome activity, AppUpdate appUpdate) {
        this.activity = activity;
        this.appUpdate = appUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored, because this listener is only attached as the
        // positive one.
        activity.downloadUpdate(appUpdate.getUrl());
    }
}
