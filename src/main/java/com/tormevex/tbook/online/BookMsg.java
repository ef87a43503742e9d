/*
 * Comment entry holding its text and a long time value that BookDetailMsgAdapter formats through
 * TimeUtils.
 */
package com.tormevex.tbook.online;

public class BookMsg {
    private String content;
    private long time;

    public BookMsg(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
