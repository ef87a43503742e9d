/*
 * One chapter from the server: its number, which also names its cached .txt file, its title and
 * its text; BookDataMan treats null text as a failed fetch.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;

public class BookChapter implements Serializable {
    private Long chapter;
    private String name;
    private String content;

    public Long getChapter() {
        return chapter;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
