/*
 * Downloads whole books chapter by chapter in the background and stores the list of downloaded
 * book ids in preferences. toggleCacheBook queues a book id, or stops the book now downloading. A
 * Timer calls handleDownload every 100 ms after a 1 s delay. When the previous book is finished,
 * it loads the next waiting book, queues its chapters not yet recorded in the database, and starts
 * two ChapterDownloadWorker tasks that drain the shared chapter queue. The workers counter and
 * downloadingBookId track that activity. Other methods fetch or cache single chapters for the
 * reader.
 */
package com.tormevex.tbook.online.data;

import android.text.TextUtils;

import com.tormevex.base.ETMan;
import com.tormevex.base.TaskMgr;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.base.util.ToastUtils;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single instance is created by getBookDataMan, which also starts its timer.
 */
public class BookCacheDataMan extends SuperDataMan {     //缓存书籍相关的内容
    private static BookCacheDataMan bookDataMan;
    private List<String> downloadedBooks = new ArrayList<String>();
    private Map<String, Integer> downloadStatus = new HashMap<String, Integer>();
    // Filled and cleared on the UI thread, taken from by the timer thread.
    private List<String> waitingBookIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Chapters of the book being downloaded, shared by both workers. Clearing it makes them stop
     * after their current chapter.
     */
    final ConcurrentLinkedQueue<BookChapter> queues = new ConcurrentLinkedQueue<BookChapter>();
    // Workers of the current book that have not yet left their loop.
    final AtomicInteger workers = new AtomicInteger();

    public static final int DOWNLOAD_STATUS_NOT = 0;
    public static final int DOWNLOAD_STATUS_START = 1;
    public static final int DOWNLOAD_STATUS_FINISHED = 2;

    private BookCacheDataMan() {
    }

    public boolean isDownloadingBook(Long bookId) {
        return bookId != null && bookId.equals(downloadingBookId);
    }

    public boolean isWaitingBook(Long bookId) {
        return waitingBookIds.contains(String.valueOf(bookId));
    }

    public long getDownloadingBookId() {
        return downloadingBookId;
    }

    public boolean isDownloadedBook(String bookId) {
        return downloadedBooks.contains(bookId);
    }

    /**
     * A book needs downloading when its id is not in the downloaded list and its recorded status
     * is not DOWNLOAD_STATUS_START.
     */
    public boolean isNeedDownloaded(String bookId) {
        Integer status = downloadStatus.get(bookId);
        return !isDownloadedBook(bookId) && (status == null || status != DOWNLOAD_STATUS_START);
    }

    public List<String> getDownloadedBook() {
        // Reloads the list from its JSON preference on every call and replaces the field, so later
        // contains checks see the stored state.
        String bookIds = getPref("config_book_downloaded_bookinfo", "[]");
        downloadedBooks = ETMan.getMananger().getGson().fromJson(bookIds, List.class);
        return downloadedBooks;
    }

    public BookInfo getBookInfo(String bookId) {
        String bookinfo = getPref("config_book_bookinfo_" + bookId, "{}");
        BookInfo db = ETMan.getMananger().getGson().fromJson(bookinfo, BookInfo.class);
        // Returns null when the stored JSON has no book, which includes the "{}" default for an id
        // never saved.
        if (db.getBook() == null) {
            return null;
        }

        return db;
    }

    public void addDownloadedBook(String bookId, Book book) {
        getPref("config_book_downloaded_bookinfo", "[]");
        List<String> downloadedBooks = getDownloadedBook();
        // The id is added only once. The book info is written only when none is stored yet, so an
        // existing entry is not overwritten.
        if (!this.downloadedBooks.contains(bookId)) {
            this.downloadedBooks.add(bookId);
            savePref("config_book_downloaded_bookinfo", ETMan.getMananger().getGson().toJson(downloadedBooks));
            BookInfo db = getBookInfo(bookId);
            if (db == null) {
                db = new BookInfo(book);
                String json = ETMan.getMananger().getGson().toJson(db);
                savePref("config_book_bookinfo_" + bookId, json);
            }
        }
    }

    /**
     * Synchronized lazy creation, so the downloaded list is loaded and the timer started only
     * once.
     */
    public static synchronized BookCacheDataMan getBookDataMan() {
        if (bookDataMan == null) {
            bookDataMan = new BookCacheDataMan();
            bookDataMan.getDownloadedBook();
            bookDataMan.startTimer();
        }
        return bookDataMan;
    }

    public void startTimer() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleDownload();
            }
        }, 1000l, 100l);
    }

    private volatile boolean isWaiting = false;

    volatile long downloadingBookId = 0l;
    private Timer timer = new Timer();

    final void handleDownload() {
        // A new book starts only when a book is waiting to be set up, the chapter queue is empty,
        // the previous book's workers have all left, and no earlier run is still setting one up.
        String bookId;
        // The list is its own lock under Collections.synchronizedList, so this check and read
        // happen atomically against other guarded list operations.
        synchronized (waitingBookIds) {
            if (waitingBookIds.size() < 1 || queues.size() > 0 || workers.get() > 0 || isWaiting) {
                return;
            }
            bookId = waitingBookIds.get(0);
        }

        // Blocks later timer ticks from starting the same book while this tick may still be
        // fetching it over the network.
        isWaiting = true;

        Book book = BookDataMan.getBookDataMan().getCacheBook(bookId);
        if (book == null || book.getChapters() == null || book.getChapters().size() < 1) {
            book = (Book) BookDataMan.getBookDataMan().pullBookByBookIdWithBlock(Long.parseLong(bookId));
        }
        // The id is removed even when fetching fails, so a book that cannot be loaded is dropped
        // rather than retried.
        waitingBookIds.remove(bookId);
        if (book == null) {
            isWaiting = false;
            return;
        }

        Set<Long> hasDownloadChapter = BookHSQLDataMan.getDbDataManager().getBookDownloadIdSets(Long.parseLong(bookId));
        for (BookChapter temp : book.getChapters()) {
            // Only chapters whose numbers are missing from the database's downloaded set are
            // queued. If every chapter is already saved, the workers find the queue empty and exit
            // at once.
            if (!hasDownloadChapter.contains(temp.getChapter())) {
                queues.add(temp);
            }
        }

        isWaiting = false;
        for (int i = 0; i < 2; i++) {
            // The counter is raised before each task is submitted, so the next tick sees busy
            // workers even if neither task has started running yet.
            workers.incrementAndGet();
            TaskMgr.getTaskMgr().executeTask(new ChapterDownloadWorker(this, book));
        }
    }


    public void toggleCacheBook(Book book) {
        // For the book now downloading, clearing the queue pauses it: workers exit once the queue
        // is empty. Otherwise the book is queued only when its saved chapter count differs from
        // its chapter total.
        if (isDownloadingBook(book.getId())) {
            queues.clear();
            downloadingBookId = 0l;
            ToastUtils.show("已暂停");
        } else {
            int size = BookHSQLDataMan.getDbDataManager().getBookDownloadCount(book.getId());
            if (size != book.getChapterNum()) {
                // not download
                ToastUtils.show("已加入下载队列");
                // The book is stored in the database before its id joins the waiting list.
                BookHSQLDataMan.getDbDataManager().saveBookCache(book);
                String bookId = String.valueOf(book.getId());
                if(!waitingBookIds.contains(bookId)){
                    waitingBookIds.add(bookId);
                }
            } else {
                ToastUtils.show("已下载过了");
            }
        }
    }

    public void clearAllDownload() {
        waitingBookIds.clear();
        queues.clear();
        downloadingBookId = 0l;
    }

    public void cacheBookChapter(BookChapter bookChapter, long bookId) {
        // Fetches the chapter and ignores the result and any error.
        BookDataMan.getBookDataMan().pullBookChapterByNewUrl(bookId, bookChapter.getChapter(), new BookDataMan.BookChapterListener() {
            @Override
            public void onResult(Book book, BookChapter bookChapter) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void cacheBookChapter(final Book book, final BookChapter bookChapter) {
        // Fetches in the background only when no content file exists yet. On success it records
        // the download with the chapter object passed in, not the one returned.
        if (!BookDataMan.getBookDataMan().existCacheChapterContentFile(String.valueOf(book.getId()), bookChapter)) {
            BookDataMan.getBookDataMan().pullBookChapterByNewUrlBackground(book.getId(), bookChapter.getChapter(), new BookDataMan.BookChapterListener() {
                @Override
                public void onResult(Book t, BookChapter bt) {
                    if (bt == null) {
                        return;
                    }
                    BookHSQLDataMan.getDbDataManager().saveBookDownloadInfo(t, bookChapter);
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    public void cacheBookChapterNotSetContent(final Book book, final BookChapter bookChapter) {
        // A chapter already stored on disk is only recorded as downloaded. Otherwise it is fetched
        // with a blocking call on the worker's thread and recorded when the result is not null.
        if (BookDataMan.getBookDataMan().existCacheChapterContentFile(String.valueOf(book.getId()), bookChapter)) {      //判断本地是否有章节缓存过了
            BookHSQLDataMan.getDbDataManager().insertBookDownload(book.getId(), bookChapter.getChapter());
        } else {
            BookDataMan.getBookDataMan().pullBookChapterByBlock(book.getId(), bookChapter.getChapter(), new BookDataMan.BookChapterListener() {
                @Override
                public void onResult(Book t, BookChapter bt) {
                    if (bt == null) {
                        return;
                    }
                    BookHSQLDataMan.getDbDataManager().saveBookDownloadInfo(t, bt);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    public interface BookCacheListener {
        void onResult(BookChapter bookChapter);

        void onError(String msg);
    }

    public void getBookChapter(Book book, BookChapter bookChapter1, final BookCacheListener listener) {
        // Nothing happens without a listener. Cached content is set on the chapter and returned at
        // once; otherwise the chapter is fetched and the result or error is passed on.
        if (listener != null) {
            String content = BookDataMan.getBookDataMan().getCacheChapterContent(String.valueOf(book.getId()), bookChapter1);
            if (!TextUtils.isEmpty(content)) {
                bookChapter1.setContent(content);
                listener.onResult(bookChapter1);
            } else {
                BookDataMan.getBookDataMan().pullBookChapterByNewUrl(book.getId(), bookChapter1.getChapter(), new BookDataMan.BookChapterListener() {
                    @Override
                    public void onResult(Book book, BookChapter bookChapter) {
                        listener.onResult(bookChapter);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            }
        }
    }

    static class ChapterDownloadWorker implements Runnable {
        private final Book book;
        final BookCacheDataMan manager;

        ChapterDownloadWorker(BookCacheDataMan manager, Book book) {
            this.manager = manager;
            this.book = book;
        }

        /**
         * Worker loop: takes chapters from the shared queue with a 150 ms pause after each. The last
         * worker to find the queue empty clears downloadingBookId.
         */
        public void run() {
            while (true) {
                BookChapter bookChapter = this.manager.queues.poll();
                if (bookChapter == null) {
                    if (this.manager.workers.decrementAndGet() == 0) {
                        this.manager.downloadingBookId = 0;
                    }
                    return;
                }
                // Set on every chapter so isDownloadingBook reports this book while the workers
                // run, including after a pause reset it to 0 mid-chapter.
                this.manager.downloadingBookId = this.book.getId();
                this.manager.cacheBookChapterNotSetContent(this.book, bookChapter);
                try {
                    // The pause also paces requests. An interrupt only ends the pause early, and
                    // the loop continues.
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
