package com.tormevex.tbook.online;

import android.view.View;

import com.tormevex.base.ForwardHelper;

class BookDetailActivity$9 implements View.OnClickListener {
    final BookDetailActivity activity;

    BookDetailActivity$9(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the transcoding notice page in the in-app web view, titled with the notice's name.
        ForwardHelper.toWebActivity(this.activity, "http://books.example/zhuanma.html", "转码声明");
    }
}
