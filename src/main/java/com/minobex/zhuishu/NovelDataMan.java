/*
 * Loads the server's default book list through SuperDataMan's get.
 */
package com.minobex.zhuishu;

import com.google.gson.reflect.TypeToken;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/** The server's default books for a new shelf. */
public class NovelDataMan extends SuperDataMan {
    private static NovelDataMan instance;

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized NovelDataMan getInstance() {
        if (instance == null) {
            instance = new NovelDataMan();
        }
        return instance;
    }

    /**
     * The anonymous TypeToken keeps the List of Book element type, which a plain class literal
     * would lose.
     */
    public void loadDefaultBooks(PullListener listener) {
        get("defaultbooks", new TypeToken<List<Book>>() {
        }.getType(), listener);
    }
}
