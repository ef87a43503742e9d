/*
 * Watches raw touches on the head pager to keep a horizontal drag from triggering the refresh.
 */
package com.minobex.zhuishu;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the head pager is dragged the page's pull-to-refresh is off; it is on again when the
 * finger lifts.
 */
class HeadTouchListener implements View.OnTouchListener {
    final TxtNovelBookTopFragment fragment;

    HeadTouchListener(TxtNovelBookTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // DOWN and MOVE disable refresh; UP and CANCEL re-enable it. Without CANCEL, an
        // interrupted drag would leave refresh off.
        fragment.refreshLayout.setEnabled(action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL);
        // Returns false so the pager still gets and handles every touch.
        return false;
    }
}
