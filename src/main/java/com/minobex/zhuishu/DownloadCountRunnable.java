/*
 * Sets the download button's label from BookCacheDataMan's state and activity.downloadCount.
 */
package com.minobex.zhuishu;

import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookCacheDataMan;

class DownloadCountRunnable implements Runnable {
    final NovelBookDetailActivity activity;

    DownloadCountRunnable(NovelBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Book book = activity.book;
        if (book == null)
            return;
        // A missing chapter count counts as 0. Progress then reads "count/0", and the finished
        // label can never appear.
        int total = book.getChapterNum() != null ? book.getChapterNum() : 0;
        int count = activity.downloadCount;
        BookCacheDataMan man = BookCacheDataMan.getBookDataMan();
        // Checked in order: downloading, then waiting, then finished, else idle. For example,
        // count 120 of total 120 while no longer downloading shows the finished label.
        if (man.isDownloadingBook(book.getId())) {
            activity.downloadButton.setText("下载中 " + count + "/" + total);
        } else if (man.isWaitingBook(book.getId())) {
            activity.downloadButton.setText("等待下载");
        } else if (total > 0 && count >= total) {
            activity.downloadButton.setText("已下载");
        } else {
            activity.downloadButton.setText("下载");
        }
    }
}
