/*
 * App-wide settings kept in preferences behind one lazily created shared instance; it holds the
 * day/night choice.
 */
package com.tormevex.tbook.online.data;

import com.tormevex.base.http.SuperDataMan;

public class SystemDataMan extends SuperDataMan {
    private static SystemDataMan systemDataMan;

    public static synchronized SystemDataMan getSystemDataMan() {
        if (systemDataMan == null) {
            systemDataMan = new SystemDataMan();
        }
        return systemDataMan;
    }

    /** 0 day, 1 night. */
    public int getDayNight() {
        // Defaults to 0 when never saved; a stored value that is not a number makes parseInt
        // throw.
        return Integer.parseInt(getPref("system_day_night", "0"));
    }

    public void saveDayNight(int dayNight) {
        savePref("system_day_night", String.valueOf(dayNight));
    }
}
