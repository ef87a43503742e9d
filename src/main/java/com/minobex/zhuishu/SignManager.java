/*
 * Daily sign-in bookkeeping in the shared prefs. isSignedToday compares the date string for now
 * with the stored last day, signToday raises the stored count and records today, and getSignDays
 * reads the count back. The lazily created singleton holds nothing beyond the two pref keys.
 */
package com.minobex.zhuishu;

import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.TimeUtils;

/**
 * Daily sign-in: the day last signed and the number of days signed, kept in prefs.
 */
public class SignManager {
    private static final String KEY_DAY = "sign_last_day";
    private static final String KEY_DAYS = "sign_days";
    private static SignManager instance;

    public static synchronized SignManager getInstance() {
        if (instance == null) {
            instance = new SignManager();
        }
        return instance;
    }

    private String today() {
        return TimeUtils.getDateStr(System.currentTimeMillis());
    }

    public boolean isSignedToday() {
        return today().equals(SuperDataMan.getPref(KEY_DAY, ""));
    }

    public void signToday() {
        // Counts up without checking isSignedToday, so a second call on the same day adds another
        // day; for example, a stored "4" becomes "5". The count is written before the day.
        SuperDataMan.savePref(KEY_DAYS, String.valueOf(getSignDays() + 1));
        SuperDataMan.savePref(KEY_DAY, today());
    }

    public int getSignDays() {
        // Yields 0 until the first sign-in, through the "0" default.
        return Integer.parseInt(SuperDataMan.getPref(KEY_DAYS, "0"));
    }
}
