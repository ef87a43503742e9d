/*
 * One mall section: a type label, a showType number and its books, held in bookIds as whole Book
 * objects.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;
import java.util.List;

public class BookMallCategory implements Serializable {
    private String type;
    private int showType;
    private List<Book> bookIds;

    public String getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    public List<Book> getBookIds() {
        return bookIds;
    }
}
