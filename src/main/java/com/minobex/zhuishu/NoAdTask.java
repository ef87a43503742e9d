/*
 * Sends MainActivity on to the main screen when no ad will show.
 */
package com.minobex.zhuishu;

class NoAdTask implements Runnable {
    final MainActivity activity;

    NoAdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }
}
