/*
 * Runs on the Timer's background thread and asks the detail activity to refresh its download
 * count.
 */
package com.minobex.zhuishu;

import java.util.TimerTask;

class PeriodicRefreshTask extends TimerTask {
    final NovelBookDetailActivity activity;

    PeriodicRefreshTask(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDownloadCount();
    }
}
