/*
 * Formats epoch milliseconds as a year-month-day date in the device's default time zone.
 */
package com.tormevex.tbook.online;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getDateStr(long millis) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
