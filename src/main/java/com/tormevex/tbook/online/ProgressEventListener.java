/*
 * Bridge from TxtBookController's progress callback to the activity's Handler. Each change becomes
 * a MESSAGE_CHANGEPROGRESS message, so the activity handles it on the handler's thread.
 */
package com.tormevex.tbook.online;

import android.os.Message;

/**
 * Forwards page progress from the controller to the activity handler so the activity handles it.
 */
class ProgressEventListener implements com.tormevex.tbook.online.TxtBookController.PageEvent {
    final TxtBookBrowserActivity activity;

    ProgressEventListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changeProgress(final float progress) {
        final Message message = new Message();
        message.what = TxtBookBrowserActivity.MESSAGE_CHANGEPROGRESS;
        // The handler gets the progress boxed, so it must unpack it as a Float.
        message.obj = Float.valueOf(progress);
        // sendMessage queues the message, so the handler sees it after this call returns, not
        // during it.
        this.activity.mHandler.sendMessage(message);
    }
}
