/*
 * Fetches books, chapters and mall pages from the server through the inherited get and getBlocking
 * calls, and keeps local copies in two places. Book JSON and chapter text go to files under
 * filesDir/books/<bookId>/; summaries, mall pages, reading positions and bookmarks go into
 * preferences as JSON strings keyed by book id. Chapter fetches run on a TaskMgr worker via
 * pullBookChapterByBlock, which writes the chapter file before answering, so the listener can then
 * load it with getCacheChapterContent. Marking a reading position also moves the book to the front
 * of the SQLite shelf.
 */
package com.tormevex.tbook.online.data;

import com.google.gson.reflect.TypeToken;
import com.tormevex.base.ETMan;
import com.tormevex.base.TaskMgr;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.base.http.ThreadHelper;
import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/** Books, chapters, mall pages and reading state: pulled from the server and cached. */
public class BookDataMan extends SuperDataMan {
    /**
     * Single shared instance, created on the first call to getBookDataMan.
     */
    private static BookDataMan bookDataMan;
    /**
     * Gson list types for the JSON arrays of books and of bookmarks.
     */
    private static final Type BOOK_LIST = new TypeToken<List<Book>>() {
    }.getType();
    private static final Type MARK_LIST = new TypeToken<List<BookMark>>() {
    }.getType();

    public interface BookChapterListener {
        void onResult(Book book, BookChapter bookChapter);

        void onError(String msg);
    }

    public static synchronized BookDataMan getBookDataMan() {
        if (bookDataMan == null) {
            bookDataMan = new BookDataMan();
        }
        return bookDataMan;
    }

    public void pullBookByBookId(Long bookId, PullListener listener) {
        get("book?id=" + bookId, Book.class, new Relay(listener) {
            @Override
            public void onFinish(Object data) {
                // The book is written to disk before the listener hears of it, so the listener can
                // already read it with getCacheBook when it had chapters.
                cacheBook((Book) data);
                super.onFinish(data);
            }
        });
    }

    public Book pullBookByBookIdWithBlock(long bookId) {
        // A null result is returned as is, and nothing is cached.
        Book book = getBlocking("book?id=" + bookId, Book.class);
        if (book != null) {
            cacheBook(book);
        }
        return book;
    }

    /**
     * Same request as pullBookByBookId, but the result goes through the caching wrapper under the
     * key that getCacheBookSummary reads, not to book.json.
     */
    public void pullSummaryBookByBookId(Long bookId, PullListener listener) {
        get("book?id=" + bookId, Book.class, caching("config_book_summary_" + bookId, listener));
    }

    public Book getCacheBookSummary(String bookId) {
        return fromPref("config_book_summary_" + bookId, Book.class);
    }

    public void pullRelevantBookByBookId(Long bookId, PullListener listener) {
        get("relevant?id=" + bookId, BOOK_LIST, listener);
    }

    public void pullMultiBookByIds(String bookIds, PullListener listener) {
        get("books?ids=" + bookIds, BOOK_LIST, listener);
    }

    /**
     * Mall pages are cached per gender under the key that getCacheBookMall reads.
     */
    public void pullBookMall(String gender, PullListener listener) {
        get("mall?gender=" + gender, BookMall.class, caching("config_book_mall_" + gender, listener));
    }

    public BookMall getCacheBookMall(String gender) {
        return fromPref("config_book_mall_" + gender, BookMall.class);
    }

    /** Answers on the main thread. */
    public void pullBookChapterByNewUrl(final long bookId, final Long chapter, final BookChapterListener listener) {
        // Each callback is wrapped again and posted with ThreadHelper.post, so the listener is
        // never called on the worker thread.
        TaskMgr.getTaskMgr().executeTask(new Runnable() {
            @Override
            public void run() {
                pullBookChapterByBlock(bookId, chapter, new BookChapterListener() {
                    @Override
                    public void onResult(final Book book, final BookChapter bookChapter) {
                        ThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(book, bookChapter);
                            }
                        });
                    }

                    @Override
                    public void onError(final String msg) {
                        ThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /** Answers on the worker thread. */
    public void pullBookChapterByNewUrlBackground(final long bookId, final Long chapter, final BookChapterListener listener) {
        TaskMgr.getTaskMgr().executeTask(new Runnable() {
            @Override
            public void run() {
                pullBookChapterByBlock(bookId, chapter, listener);
            }
        });
    }

    /**
     * Runs on the calling thread. A missing chapter or missing text is reported as an error and
     * nothing is written. Otherwise the text is stored as <chapter>.txt before onResult; a write
     * failure is reported with its message instead.
     */
    public void pullBookChapterByBlock(long bookId, Long chapter, BookChapterListener listener) {
        BookChapter bookChapter = getBlocking("chapter?book=" + bookId + "&chapter=" + chapter, BookChapter.class);
        if (bookChapter == null || bookChapter.getContent() == null) {
            listener.onError("章节获取失败");
            return;
        }
        try {
            writeFile(chapterFile(String.valueOf(bookId), bookChapter), bookChapter.getContent());
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        // Uses the cached book.json when present, otherwise a Book holding only the id, so
        // onResult never gets a null book.
        Book book = getCacheBook(String.valueOf(bookId));
        if (book == null) {
            book = new Book();
            book.id = bookId;
        }
        listener.onResult(book, bookChapter);
    }

    /** A book without chapters has nothing to read offline and does not replace a cached one. */
    public void cacheBook(Book book) {
        if (book == null || book.getChapters() == null || book.getChapters().isEmpty()) {
            return;
        }
        try {
            // The full book, chapters included, goes to books/<id>/book.json and replaces the
            // previous copy.
            writeFile(new File(bookDir(String.valueOf(book.getId())), "book.json"), ETMan.getMananger().getGson().toJson(book));
        } catch (IOException e) {
        }
    }

    public Book getCacheBook(String bookId) {
        // Null when book.json is absent or cannot be read.
        String json = readFile(new File(bookDir(bookId), "book.json"));
        return json == null ? null : ETMan.getMananger().getGson().fromJson(json, Book.class);
    }

    public boolean existCacheBook(String bookId) {
        return new File(bookDir(bookId), "book.json").exists();
    }

    public String getCacheChapterContent(String bookId, BookChapter bookChapter) {
        return readFile(chapterFile(bookId, bookChapter));
    }

    public boolean existCacheChapterContentFile(String bookId, BookChapter bookChapter) {
        return chapterFile(bookId, bookChapter).exists();
    }

    public void markBookPosition(String bookId, int chapterIndex, int begin) {
        // Reuses the stored position if there is one, else starts one around a Book holding only
        // the id. The book must be set, or getlocalBookInfo would treat the saved entry as
        // missing.
        BookInfo info = getlocalBookInfo(bookId);
        if (info == null) {
            Book book = new Book();
            book.id = Long.valueOf(bookId);
            info = new BookInfo(book);
        }
        info.chapterIndex = chapterIndex;
        info.begin = begin;
        savePref("config_book_bookinfo_" + bookId, ETMan.getMananger().getGson().toJson(info));
        // Bumps the book's shelf order; a book that is not on the shelf stays off it.
        BookHSQLDataMan.getDbDataManager().touchFavoriteBook(Long.valueOf(bookId));
    }

    /** The reading position, null before the first mark. */
    public BookInfo getlocalBookInfo(String bookId) {
        BookInfo info = fromPref("config_book_bookinfo_" + bookId, BookInfo.class);
        return info == null || info.getBook() == null ? null : info;
    }

    /** Oldest first. */
    public List<BookMark> getBookMarks(String bookId) {
        // An empty list when no bookmarks are stored, since the default is an empty JSON array.
        return ETMan.getMananger().getGson().fromJson(getPref("config_book_bookmarks_" + bookId, "[]"), MARK_LIST);
    }

    public void addBookMark(String bookId, BookMark bookMark) {
        // Reads the whole list, appends and writes it all back, so new marks go last.
        List<BookMark> marks = getBookMarks(bookId);
        marks.add(bookMark);
        savePref("config_book_bookmarks_" + bookId, ETMan.getMananger().getGson().toJson(marks));
    }

    public void saveDayNight(int dayNight) {
        SystemDataMan.getSystemDataMan().saveDayNight(dayNight);
    }

    /** True until the default books have been put on the shelf once. */
    public boolean isFirstDefaultBookIndex() {
        // Any stored value but "1", including no value at all, counts as not yet done.
        return !"1".equals(getPref("config_default_book_index", "0"));
    }

    public void setFirstDefaultBookIndexDone() {
        savePref("config_default_book_index", "1");
    }

    /**
     * Null when the key has never been saved.
     */
    private <T> T fromPref(String key, Class<T> c) {
        String json = getPref(key, null);
        return json == null ? null : ETMan.getMananger().getGson().fromJson(json, c);
    }

    private File bookDir(String bookId) {
        return new File(ETMan.getMananger().getContext().getFilesDir(), "books/" + bookId);
    }

    private File chapterFile(String bookId, BookChapter bookChapter) {
        // For example, chapter 12 of book 7 is books/7/12.txt under filesDir.
        return new File(bookDir(bookId), bookChapter.getChapter() + ".txt");
    }

    /**
     * Creates the book directory as needed, writes UTF-8 text to a .tmp sibling and renames it
     * over the target. If the write throws, the rename is never reached and the old file stays in
     * place.
     */
    private static void writeFile(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        tmp.renameTo(file);
    }

    /** The file's text, null when it is not stored. */
    private static String readFile(File file) {
        // A missing file raises FileNotFoundException, which is an IOException, and so also yields
        // null. The text is decoded as UTF-8 to match writeFile.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(new FileInputStream(file), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
