/*
 * Click handler on the book detail screen that opens the transcoding notice through ForwardHelper,
 * which sends a view intent for the page's URL and passes the title as an extra.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.base.ForwardHelper;

class ZhuanmaClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    ZhuanmaClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the transcoding notice page in the in-app web view, titled with the notice's name.
        ForwardHelper.toWebActivity(this.activity, "http://books.example/zhuanma.html", "转码声明");
    }
}
