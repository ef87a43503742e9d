/*
 * Update check data: listAppUpdate asks the server for the update record through SuperDataMan.get.
 * The two day methods remember whether the update prompt was already shown on the current day, so
 * it can be limited to once a day.
 */
package com.tormevex.appupdate;

import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUpdateDataMan extends SuperDataMan {
    static final String SHOW_DAY_KEY = "config_app_update_show_day";
    private static final AppUpdateDataMan dataMan = new AppUpdateDataMan();

    public static AppUpdateDataMan getAppUpdateDataMan() {
        return dataMan;
    }

    /** Fetches the update record; the listener gets an AppUpdate. */
    public void listAppUpdate(PullListener listener) {
        get("app/update", AppUpdate.class, listener);
    }

    public boolean isShowUpdateToday() {
        // True only when setShowUpdateToday ran on the same calendar day. Any other stored day, or
        // none, gives false.
        return today().equals(getPref(SHOW_DAY_KEY, ""));
    }

    public void setShowUpdateToday() {
        savePref(SHOW_DAY_KEY, today());
    }

    private static String today() {
        // Uses the device's default time zone, so the day changes at local midnight, and a plain
        // string comparison is enough.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
