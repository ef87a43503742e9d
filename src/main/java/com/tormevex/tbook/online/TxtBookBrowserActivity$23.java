package com.tormevex.tbook.online;

import android.os.Message;

/**
 * Forwards page progress from the controller to the activity handler so the activity handles it.
 */
class TxtBookBrowserActivity$23 implements com.tormevex.tbook.online.TxtBookController.PageEvent {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$23(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void changeProgress(final float progress) {
        final Message message = new Message();
        // 1: progress update
        message.what = 1;
        // The handler gets the progress boxed, so it must unpack it as a Float.
        message.obj = Float.valueOf(progress);
        this.this$0.mHandler.sendMessage(message);
    }
}
