/*
 * Exercises the bookshelf database with books pulled from the test server. It covers saving
 * favourites, listing and reordering them, removing one, and counting the chapter downloads that
 * toggleCacheBook starts in the background. It is one long test because each step depends on the
 * database state left by the step before.
 */
package com.tormevex.tbook.online.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookCacheDataMan;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.novelreader.NovelBook;
import com.tormevex.tbook.online.novelreader.NovelReaderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookHSQLDataManTest {
    @Before
    public void setUp() {
        TestEnv.startServer();
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shelfRoundTripWithDownloads() {
        BookHSQLDataMan db = BookHSQLDataMan.getDbDataManager();
        // The WithBlock pull returns the book directly, with no listener.
        Book one = BookDataMan.getBookDataMan().pullBookByBookIdWithBlock(1);
        Book two = BookDataMan.getBookDataMan().pullBookByBookIdWithBlock(2);
        db.saveFavoriteBook(one);
        db.saveFavoriteBook(two);
        assertTrue(db.isExistBook(1L));
        List<NovelBook> shelf = NovelReaderHelper.listBooks();
        // The shelf lists the most recently saved book first, so book 2 leads.
        assertEquals(Long.valueOf(2), shelf.get(0).getId());
        assertEquals("山海行", shelf.get(1).getTitle());
        // The simple favourite list carries no chapters.
        assertEquals(null, db.listFavoriteSimpleBook().get(0).getChapters());
        // Marking a reading position in book 1 moves it back to the front of the shelf.
        BookDataMan.getBookDataMan().markBookPosition("1", 2, 40);
        assertEquals(Long.valueOf(1), NovelReaderHelper.listBooks().get(0).getId());

        db.removeFavoriteBook(2L);
        assertFalse(db.isExistBook(2L));
        // Toggling the cache for a book that is off the shelf puts it back and starts downloading
        // its 3 chapters in the background. Hence the wait for the count to reach 3.
        BookCacheDataMan.getBookDataMan().toggleCacheBook(two);
        assertTrue(db.isExistBook(2L));
        TestEnv.await(() -> db.getBookDownloadCount(2L) == 3);
        assertEquals(new HashSet<>(Arrays.asList(201L, 202L, 203L)), db.getBookDownloadIdSets(2));
        assertTrue(BookDataMan.getBookDataMan().existCacheChapterContentFile("2", two.getChapters().get(2)));
        // Recording an already downloaded chapter again leaves the count at 3.
        db.insertBookDownload(2L, 201L);
        assertEquals(3, db.getBookDownloadCount(2L));
        assertEquals(0, db.getBookDownloadCount(1L));

        // queued while book 2's last worker still pauses: book 1's chapters all go to book 1
        BookCacheDataMan.getBookDataMan().toggleCacheBook(one);
        TestEnv.await(() -> db.getBookDownloadCount(1L) == one.getChapters().size());
        // Book 2's count is unchanged, so none of book 1's chapters were recorded under book 2.
        assertEquals(3, db.getBookDownloadCount(2L));
    }
}
