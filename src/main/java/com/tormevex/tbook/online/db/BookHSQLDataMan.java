/*
 * Keeps the shelf and the downloaded-chapter records in the SQLite database tbook.db. The shelf
 * table stores each book as Gson JSON with its chapter list removed, keyed by id. Its seq number
 * decides display order: adding or reading a book gives it the current maximum plus one. The
 * download table holds one row per (book, chapter) pair, so counts and id sets reflect distinct
 * chapters. One helper is shared and is replaced when ETMan's context changes.
 */
package com.tormevex.tbook.online.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormevex.base.ETMan;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookChapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The shelf (books without their chapter lists) and the downloaded chapters, in SQLite. */
public class BookHSQLDataMan extends SQLiteOpenHelper {
    /** The shelf's order: a book added or read gets the next number, the highest comes first. */
    private static final String NEXT_SEQ = "(SELECT IFNULL(MAX(seq), 0) + 1 FROM shelf)";
    private static BookHSQLDataMan dataMan;
    private final Context context;

    private BookHSQLDataMan(Context context) {
        super(context, "tbook.db", null, 1);
        this.context = context;
    }

    public static synchronized BookHSQLDataMan getDbDataManager() {
        Context context = ETMan.getMananger().getContext();
        // A new context gets a new helper, so the database is always opened through the current
        // context.
        if (dataMan == null || dataMan.context != context) {
            dataMan = new BookHSQLDataMan(context);
        }
        return dataMan;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // shelf.id is an INTEGER PRIMARY KEY, so a second plain insert for the same id fails;
        // saveFavoriteBook updates first to avoid that.
        db.execSQL("CREATE TABLE shelf (id INTEGER PRIMARY KEY, json TEXT, seq INTEGER)");
        db.execSQL("CREATE TABLE download (book INTEGER, chapter INTEGER, PRIMARY KEY (book, chapter))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the book, or refreshes its data keeping its place on the shelf. */
    public void saveFavoriteBook(Book book) {
        Gson gson = ETMan.getMananger().getGson();
        // Chapters are stripped here, so books read back from the shelf have no chapter list.
        JsonObject json = gson.toJsonTree(book).getAsJsonObject();
        json.remove("chapters");
        ContentValues values = new ContentValues();
        values.put("json", json.toString());
        // Tries an update first, which keeps seq; only when no row matched is a new row inserted
        // at the front. With seqs 1, 2 and 5 the new book gets 6; on an empty shelf IFNULL turns
        // the missing maximum into 0, giving 1.
        if (getWritableDatabase().update("shelf", values, "id = ?", new String[]{String.valueOf(book.getId())}) == 0) {
            getWritableDatabase().execSQL("INSERT INTO shelf (id, json, seq) VALUES (?, ?, " + NEXT_SEQ + ")", new Object[]{book.getId(), json.toString()});
        }
    }

    /** Moves a shelf book to the front (it was just read). */
    public void touchFavoriteBook(Long bookId) {
        // A book not on the shelf matches no row, so nothing changes.
        getWritableDatabase().execSQL("UPDATE shelf SET seq = " + NEXT_SEQ + " WHERE id = ?", new Object[]{bookId});
    }

    public boolean isExistBook(Long bookId) {
        return count("SELECT COUNT(*) FROM shelf WHERE id = ?", bookId) > 0;
    }

    public void removeFavoriteBook(Long bookId) {
        getWritableDatabase().delete("shelf", "id = ?", new String[]{String.valueOf(bookId)});
    }

    public List<Book> listFavoriteSimpleBook() {
        return listFavoriteBooks(Book.class);
    }

    /** Most recently added or read first. */
    public <T extends Book> List<T> listFavoriteBooks(Class<T> type) {
        List<T> books = new ArrayList<T>();
        // Each row is parsed into the requested Book subclass, for example NovelBook for
        // NovelReaderHelper.
        Cursor c = getReadableDatabase().rawQuery("SELECT json FROM shelf ORDER BY seq DESC", null);
        try {
            while (c.moveToNext()) {
                books.add(ETMan.getMananger().getGson().fromJson(c.getString(0), type));
            }
        } finally {
            c.close();
        }
        return books;
    }

    /** A book queued for download goes on the shelf. */
    public void saveBookCache(Book book) {
        // An existing shelf entry is left as it is, both its data and its place.
        if (!isExistBook(book.getId())) {
            saveFavoriteBook(book);
        }
    }

    public void insertBookDownload(Long bookId, Long chapter) {
        // OR IGNORE stops a repeated (book, chapter) pair from failing on the primary key, so the
        // pair is stored only once.
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO download (book, chapter) VALUES (?, ?)", new Object[]{bookId, chapter});
    }

    public void saveBookDownloadInfo(Book book, BookChapter bookChapter) {
        insertBookDownload(book.getId(), bookChapter.getChapter());
    }

    public int getBookDownloadCount(Long bookId) {
        return count("SELECT COUNT(*) FROM download WHERE book = ?", bookId);
    }

    public Set<Long> getBookDownloadIdSets(long bookId) {
        Set<Long> ids = new HashSet<Long>();
        Cursor c = getReadableDatabase().rawQuery("SELECT chapter FROM download WHERE book = ?", new String[]{String.valueOf(bookId)});
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /**
     * Binds the id as a string parameter; when no row comes back it returns 0.
     */
    private int count(String sql, Long bookId) {
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(bookId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
