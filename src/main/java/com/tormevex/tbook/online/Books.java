/*
 * Groups books with a type string and a show type; the list starts empty and is handed out by
 * reference, so callers fill it directly.
 */
package com.tormevex.tbook.online;

import com.tormevex.tbook.online.data.Book;

import java.util.ArrayList;
import java.util.List;

public class Books {
    /**
     * getBooks returns this very list, never null.
     */
    private List<Book> books = new ArrayList<Book>();
    private int showType;
    private String type;

    public List<Book> getBooks() {
        return books;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
