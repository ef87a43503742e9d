/*
 * Click handler that sends the splash screen straight on to the main screen through
 * MainActivity.jumpToMain.
 */
package com.minobex.zhuishu;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final MainActivity activity;

    SkipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToMain();
    }
}
