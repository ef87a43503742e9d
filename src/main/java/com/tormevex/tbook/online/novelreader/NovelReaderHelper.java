/*
 * Gives the reader screens the shelf as NovelBook objects, read through BookHSQLDataMan.
 */
package com.tormevex.tbook.online.novelreader;

import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.util.List;

public class NovelReaderHelper {
    /** The shelf, most recently added or read first. */
    public static List<NovelBook> listBooks() {
        return BookHSQLDataMan.getDbDataManager().listFavoriteBooks(NovelBook.class);
    }
}
