/*
 * Fires on the Timer's background thread, so it only posts to MainActivity's handler.
 */
package com.minobex.zhuishu;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final MainActivity activity;

    CountdownTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // updateCountdown touches activity state, so it runs wherever that handler's looper runs
        // rather than on the Timer thread.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.updateCountdown();
            }
        });
    }
}
