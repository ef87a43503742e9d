/*
 * Shares the book's title and author through the system share sheet.
 */
package com.minobex.zhuishu;

import android.view.View;

import android.content.Intent;

class ShareClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    ShareClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.book == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.book.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, "《" + activity.book.getTitle() + "》 作者：" + activity.book.getAuthor());
        // A chooser is always shown, even when one app is the default.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
