/*
 * Callbacks from TxtBookController to the reader screen. initData carries the flag the controller
 * was opened with.
 */
package com.tormevex.tbook.online;

/**
 * Reader events of TxtBookController that the reader screen handles.
 */
public interface PageEvent {
    void cancel();

    void chapterError();

    void chapterChange(boolean initData);

    void pageChange(boolean initData);

    boolean islastPage();
}
