/*
 * Opens a dialog holding one EditText for writing a book review. A non-blank text goes straight
 * into the detail activity's msgAdapter as a BookMsg stamped with the current time.
 */
package com.minobex.zhuishu;

import android.view.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.tormevex.base.util.ToastUtils;
import com.tormevex.tbook.online.BookMsg;

class AddCommentClickListener implements View.OnClickListener {
    final NovelBookDetailActivity activity;

    AddCommentClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Declared final so the positive button's callback can read what was typed once the dialog
        // is shown.
        final EditText input = new EditText(activity);
        input.setHint("说点什么吧");
        new AlertDialog.Builder(activity)
                .setTitle("写书评")
                .setView(input)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so text of only spaces counts as empty and gets the toast
                        // instead of a row.
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.show(activity, "评论不能为空");
                            return;
                        }
                        // The adapter is the only place the shown code puts the review.
                        activity.msgAdapter.add(new BookMsg(text, System.currentTimeMillis()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
