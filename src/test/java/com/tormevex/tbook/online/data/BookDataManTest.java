/*
 * Runs BookDataMan and BookCacheDataMan against the local server that TestEnv starts. The tests
 * check that pulled books and malls are cached and that chapter text is fetched once, then read
 * from the cache. They also check how a missing book, a missing chapter and an unreachable server
 * are reported. Pull results come back asynchronously on the shared listener. That listener
 * records every answer, whatever its kind, in answers, and answer() waits for the first one.
 */
package com.tormevex.tbook.online.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookDataManTest {
    /**
     * Holds onFinish's data, onError's errNo boxed as an Integer, or the string "no answer". Tests
     * compare against whichever kind they expect.
     */
    private final List<Object> answers = new ArrayList<>();
    private final PullListener listener = new PullListener() {
        public void onFinish(Object data) {
            answers.add(data);
        }

        public void onError(int errNo, Object data) {
            answers.add(errNo);
        }

        public void onFailedAfterTryALL() {
            answers.add("no answer");
        }
    };
    private final BookDataMan dm = BookDataMan.getBookDataMan();

    @Before
    public void setUp() {
        // The server must be up before any pull, and the context is set before the managers are
        // used.
        TestEnv.startServer();
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Blocks through TestEnv.await until something arrives and returns only the first answer; any
     * later ones are ignored.
     */
    private Object answer() {
        TestEnv.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void pulledBookIsCachedAndAChapterIsReadThroughTheCache() {
        dm.pullBookByBookId(1L, listener);
        Book book = (Book) answer();
        assertEquals(3, book.getChapters().size());
        assertEquals(3, dm.getCacheBook("1").getChapters().size());
        // Caching the book again with an empty chapter list still leaves 3 chapters in the cache,
        // so the empty list does not replace the stored one.
        Book emptied = dm.getCacheBook("1");
        emptied.setChapters(new ArrayList<BookChapter>());
        dm.cacheBook(emptied);
        assertEquals(3, dm.getCacheBook("1").getChapters().size());

        BookChapter second = book.getChapters().get(1);
        // Nothing is cached for this chapter before the first fetch.
        assertNull(dm.getCacheChapterContent("1", second));
        final BookChapter[] got = new BookChapter[1];
        BookCacheDataMan.BookCacheListener l = new BookCacheDataMan.BookCacheListener() {
            public void onResult(BookChapter c) {
                got[0] = c;
            }

            public void onError(String msg) {
                fail(msg);
            }
        };
        // The content is not cached yet, so the result comes back later from the server and the
        // test must await it.
        BookCacheDataMan.getBookDataMan().getBookChapter(book, second, l);
        TestEnv.await(() -> got[0] != null);
        assertEquals("第二章 古镇", got[0].getName());
        assertTrue(got[0].getContent().length() > 500);
        // The fetched text has been written to the chapter cache.
        assertEquals(got[0].getContent(), dm.getCacheChapterContent("1", second));

        // With the content cached, the second call answers before it returns, since no await
        // follows. It hands back the very BookChapter it was given, with its content filled from
        // the cache.
        got[0] = null;
        BookCacheDataMan.getBookDataMan().getBookChapter(book, second, l);
        assertSame(second, got[0]);
        assertEquals(dm.getCacheChapterContent("1", second), second.getContent());
    }

    @Test
    public void mallIsCachedPerGender() {
        assertNull(dm.getCacheBookMall("nvsheng"));
        dm.pullBookMall("nvsheng", listener);
        answer();
        List<BookMallCategory> cates = dm.getCacheBookMall("nvsheng").getDatas();
        assertEquals(3, cates.size());
        assertEquals("精选", cates.get(0).getType());
        assertEquals("古风", cates.get(2).getType());
        assertEquals(2, cates.get(2).getBookIds().size());
        assertEquals("长安绣娘", cates.get(2).getBookIds().get(0).getTitle());
        assertNull(dm.getCacheBookMall("nansheng"));
    }

    @Test
    public void unknownBookIsAnError() {
        dm.pullBookByBookId(99L, listener);
        // The unknown id reaches onError with the HTTP status 404, and nothing is cached under
        // that id.
        assertEquals(404, answer());
        assertFalse(dm.existCacheBook("99"));
        final String[] error = new String[1];
        // Chapter 199 does not exist in book 1. The error message is asserted right after the
        // call, so this path reports its error before returning.
        dm.pullBookChapterByBlock(1L, 199L, new BookDataMan.BookChapterListener() {
            public void onResult(Book book, BookChapter bookChapter) {
                fail();
            }

            public void onError(String msg) {
                error[0] = msg;
            }
        });
        assertEquals("章节获取失败", error[0]);
    }

    /** UserConfig.SERVER is fixed per JVM and shared, so "down" is a port nothing listens on, given whole to the shared GET. */
    @Test
    public void noServerIsFailedAfterTryAll() throws Exception {
        int port;
        // Binding to port 0 gets a free port. Closing the socket leaves nothing listening there,
        // so every try fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SuperDataMan.get("http://127.0.0.1:" + port + "/book?id=1", Book.class, listener);
        assertEquals("no answer", answer());
    }
}
