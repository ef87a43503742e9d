/*
 * One bookmark: the chapter index and page begin it points to, the chapter name, some text and a
 * time. BookDataMan keeps them per book as a JSON list and appends each new one, so the list stays
 * oldest first.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;

public class BookMark implements Serializable {
    private int chapterIndex;
    private int pageBegin;
    private String chapterName;
    private String text;
    private long time;

    public BookMark(int chapterIndex, int pageBegin, String chapterName, String text, long time) {
        this.chapterIndex = chapterIndex;
        this.pageBegin = pageBegin;
        this.chapterName = chapterName;
        this.text = text;
        this.time = time;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getPageBegin() {
        return pageBegin;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
