/*
 * Holds one laid-out page of a chapter along with the chapter's length and index, so a reader can
 * tell where the page sits. The first-page and last-page checks compare the page's [begin, end)
 * offsets against 0 and chapterLen. getLineToString joins the lines back into one string.
 */
package com.tormevex.tbook.online;

import java.util.List;

/**
 * One laid-out page of a chapter: its lines and the char offsets [begin, end) it covers.
 */
public class TxtPage {
    private List<String> lines;
    private long begin;
    private long end;
    private long chapterLen;
    private int chapterIndex;

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getChapterLen() {
        return chapterLen;
    }

    public void setChapterLen(long chapterLen) {
        this.chapterLen = chapterLen;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public boolean isFirstChapterPage() {
        return begin <= 0;
    }

    /**
     * With chapterLen 5000, a page covering [4200, 5000) is last; an end past the length counts as
     * last too.
     */
    public boolean isLastChapterPage() {
        return end >= chapterLen;
    }

    /**
     * Lines are appended with no separator between them; a null line list gives an empty string.
     */
    public String getLineToString() {
        StringBuilder sb = new StringBuilder();
        if (lines != null) {
            for (String line : lines) {
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
