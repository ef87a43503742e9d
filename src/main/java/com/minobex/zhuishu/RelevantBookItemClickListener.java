/*
 * Opens the detail page of the tapped related book.
 */
package com.minobex.zhuishu;

import android.view.View;
import android.widget.AdapterView;

import com.tormevex.tbook.online.data.Book;

class RelevantBookItemClickListener implements AdapterView.OnItemClickListener {
    final NovelBookDetailActivity activity;

    RelevantBookItemClickListener(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row is a Book. A non-Book row would throw here.
        Book book = (Book) parent.getItemAtPosition(position);
        NovelBookDetailActivity.start(activity, book.getId(), book.getTitle(), book);
    }
}
