/*
 * Retries loading the related books when the empty tip is tapped.
 */
package com.minobex.zhuishu;

import android.view.View;

class EmptyTipClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    EmptyTipClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRelevantBooks();
    }
}
