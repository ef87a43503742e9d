package com.minobex.zhuishu;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final Tabhome activity;

    HeaderClickListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TxtNovelBookMallActivity.start(activity);
    }
}
