/*
 * Forwards taps on the splash image to the shown native ad, if there is one.
 */
package com.minobex.zhuishu;

import android.view.View;

class MainImageClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a shown ad takes the click.
        if (activity.nativeResponse != null) {
            activity.nativeResponse.handleClick(v);
            // After the SDK handles the click, the activity's own click handling runs.
            activity.onADClicked();
        }
    }
}
