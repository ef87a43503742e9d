/*
 * Program-wide constants. SERVER is read once, when the class loads, so changing the property
 * later has no effect.
 */
package com.tormevex.base;

public class UserConfig {
    /** Base URL of the book server, e.g. "http://localhost:18018/". */
    public static final String SERVER = System.getProperty("tbook.server", "http://localhost:18018/");
    /** File name of the downloaded update. */
    public static final String APP_NAME = "tbook.apk";
    /** Prefix of statistics events. */
    public static String product = "tbook";
}
