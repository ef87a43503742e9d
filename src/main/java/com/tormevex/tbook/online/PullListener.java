/*
 * Callback for network pulls: success data, an error code with data, or failure after every
 * attempt.
 */
package com.tormevex.tbook.online;

public interface PullListener {
    void onFinish(Object data);

    void onError(int errNo, Object data);

    void onFailedAfterTryALL();
}
