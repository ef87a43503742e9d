/*
 * State of one update download, shared between the caller that starts it and AppDownload.
 */
package com.tormevex.appupdate;

/**
 * One download of the update file.
 */
public class AppDData {
    final String url;
    final String appName;
    /**
     * Set true by startDownload and set false on the main thread when the download ends. It is
     * volatile so a read on any thread sees the latest value.
     */
    volatile boolean downloading;

    public AppDData(String url, String appName) {
        this.url = url;
        this.appName = appName;
    }

    public boolean isDownloading() {
        return downloading;
    }
}
