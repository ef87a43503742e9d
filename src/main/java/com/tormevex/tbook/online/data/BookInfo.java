/*
 * A saved reading position: the book, its chapter index and the begin offset within that chapter.
 * BookDataMan.markBookPosition sets the fields.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;

public class BookInfo implements Serializable {
    private Book book;
    int chapterIndex;
    int begin;

    public BookInfo(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getBegin() {
        return begin;
    }
}
