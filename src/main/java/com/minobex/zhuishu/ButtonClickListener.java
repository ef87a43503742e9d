/*
 * Opens TxtNovelBookMallActivity whatever view was tapped. HeaderClickListener reuses this by
 * subclassing.
 */
package com.minobex.zhuishu;

import android.content.Intent;
import android.view.View;

/**
 * addBtn and mallBtn of the shelf: both open the mall.
 */
class ButtonClickListener implements View.OnClickListener {
    final Tabhome activity;

    ButtonClickListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TxtNovelBookMallActivity.class));
    }
}
