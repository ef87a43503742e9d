/*
 * Drives TxtBookPageParser over a two-chapter book built from JSON. The tests check how text wraps
 * at the visible width, how pages follow each other across CRLF breaks and chapter ends, and where
 * paging stops at either end of the book. getNextPage and getPrePage take only a Paint. So each
 * walk hands the page it got back through setCurrentPage before asking for the next or previous
 * one.
 */
package com.tormevex.tbook.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.google.gson.Gson;
import com.tormevex.base.ETMan;
import com.tormevex.tbook.online.data.Book;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Under Robolectric's legacy graphics every char measures 1, so a width of 10 holds 10 chars. */
@RunWith(RobolectricTestRunner.class)
public class TxtBookPageParserTest {
    private final Paint paint = new Paint();

    @Before
    public void setUp() {
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills chapters in order from contents, so a chapter with no argument keeps no content. lines
     * is the number of lines per page, and the width is fixed at 10 chars.
     */
    private TxtBookPageParser parser(int lines, String... contents) {
        Book book = new Gson().fromJson("{id:7,chapters:[{chapter:701,name:'a'},{chapter:702,name:'b'}]}", Book.class);
        for (int i = 0; i < contents.length; i++) {
            book.getChapters().get(i).setContent(contents[i]);
        }
        TxtBookPageParser parser = new TxtBookPageParser(book, null);
        parser.setLineCount(lines);
        parser.setVisibleWidth(10);
        return parser;
    }

    @Test
    public void wrapsAtWidthAndBreaksAtCrlf() {
        // Two lines per page. The 25-char first run wraps as 10, 10 and 5 chars: page one takes
        // the first two lines. Page two takes the 5-char rest, which the CRLF cuts short, and then
        // "AB". The exact 10-char run fills page three alone.
        TxtBookPageParser p = parser(2, "abcdefghijklmnopqrstuvwxy\r\nAB\r\n0123456789", "x");
        TxtPage first = p.getPageForBegin(paint, 0, 0);
        assertEquals(Arrays.asList("abcdefghij", "klmnopqrst"), first.getLines());
        p.setCurrentPage(first);
        TxtPage second = p.getNextPage(paint);
        assertEquals(Arrays.asList("uvwxy", "AB"), second.getLines());
        // Pages are contiguous: each begins at the offset where the one before it ended.
        assertEquals(first.getEnd(), second.getBegin());
        p.setCurrentPage(second);
        TxtPage third = p.getNextPage(paint);
        assertEquals(Arrays.asList("0123456789"), third.getLines());
        // True although chapter 1 ("x") still follows, so the flag marks the last page of its own
        // chapter.
        assertTrue(third.isLastChapterPage());
        assertEquals("0123456789", third.getLineToString());
    }

    @Test
    public void turnsAcrossChapterEndsAndStopsAtTheBookEnds() {
        // One line per page. Chapter 0 wraps at offsets 0, 10 and 20, and offset 22 lies inside
        // its last line.
        TxtBookPageParser p = parser(1, "abcdefghijklmnopqrstuvwxy", "0123456789ABCDEFGHIJ");
        p.setCurrentPage(p.getPageForBegin(paint, 0, 22));
        TxtPage next = p.getNextPage(paint);
        assertEquals(1, next.getChapterIndex());
        assertEquals(0, next.getBegin());
        p.setCurrentPage(next);
        TxtPage back = p.getPrePage(paint);
        assertEquals(0, back.getChapterIndex());
        // Turning back lands on 20, the start of chapter 0's last wrapped line, not on the 22 the
        // walk started from.
        assertEquals(20, back.getBegin());

        // Chapter 1's 20 chars wrap at 0 and 10, so offset 19 is in the last line of the last
        // chapter.
        p.setCurrentPage(p.getPageForBegin(paint, 1, 19));
        assertTrue(p.isLastPage());
        p.setCurrentPage(p.getPageForBegin(paint, 0, 3));
        assertTrue(p.isFirstPage());
        // Before the first page of the first chapter there is no page, and null is returned.
        assertNull(p.getPrePage(paint));
    }
}
