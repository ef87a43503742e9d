package com.tormevex.tbook.online.data;

class BookCacheDataMan$2 implements Runnable {
    private final Book book;
    final BookCacheDataMan manager;

    BookCacheDataMan$2(BookCacheDataMan this$0, Book book) {
        this.manager = this$0;
        this.book = book;
    }

    /**
     * Worker loop: takes chapters from the shared queue with a 150 ms pause after each. The last
     * worker to find the queue empty clears downloadingBookId.
     */
    public void run() {
        while (true) {
            BookChapter bookChapter = (BookChapter) this.manager.queues.poll();
            if (bookChapter == null) {
                if (this.manager.workers.decrementAndGet() == 0) {
                    this.manager.downloadingBookId = 0;
                }
                return;
            }
            this.manager.downloadingBookId = this.book.getId();
            this.manager.cacheBookChapterNotSetContent(this.book, bookChapter);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
            }
        }
    }
}
