/*
 * Hands the pulled related books to showRelevantBooks. Failures are ignored and leave the list as
 * it was.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

class RelevantBooksListener implements PullListener {
    final NovelBookDetailActivity activity;

    RelevantBooksListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object data) {
        activity.showRelevantBooks((List<Book>) data);
    }

    @Override
    public void onError(int errNo, Object data) {
    }

    @Override
    public void onFailedAfterTryALL() {
    }
}
