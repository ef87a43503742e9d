/*
 * Update record filled by Gson by field name from the server's reply. url is the address that
 * UpdateConfirmListener hands to the download.
 */
package com.tormevex.appupdate;

/**
 * The server's update record.
 */
public class AppUpdate {
    private int verCode;
    private String title;
    private String remark;
    private String url;

    public int getVerCode() {
        return verCode;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
