/*
 * Keeps reader settings as strings under fixed keys through SuperDataMan and reads each one fresh
 * with a default. With no cache, a setter's value is seen by the next getter. One instance is
 * shared process-wide.
 */
package com.tormevex.tbook.local.data;

import android.content.Context;

import com.tormevex.base.http.SuperDataMan;

/**
 * Reader settings kept in preferences: brightness, page mode, font size (dp) and background.
 */
public class Config {
    private static Config config;

    /**
     * The context is not used; synchronized makes concurrent first calls create a single instance.
     */
    public static synchronized Config createConfig(Context context) {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public static Config getInstance() {
        // Returns null until createConfig has run once.
        return config;
    }

    private int getInt(String key, int def) {
        // Values are stored as decimal strings; a stored value that is not a number makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(SuperDataMan.getPref(key, String.valueOf(def)));
    }

    public boolean isSystemLight() {
        // "1" means follow the system setting, which is also the default.
        return getInt("read_system_light", 1) == 1;
    }

    public void setSystemLight(boolean system) {
        SuperDataMan.savePref("read_system_light", system ? "1" : "0");
    }

    /** Brightness on the system scale 0..255. */
    public float getLight() {
        return getInt("read_light", 128);
    }

    public void setLight(float light) {
        // Truncates, so 127.9 is stored as 127.
        SuperDataMan.savePref("read_light", String.valueOf((int) light));
    }

    public int getPageMode() {
        // Defaults to 0, the first entry in PageModeDialog's list.
        return getInt("read_page_mode", 0);
    }

    public void setPageMode(int mode) {
        SuperDataMan.savePref("read_page_mode", String.valueOf(mode));
    }

    public int getFontSize() {
        return getInt("read_font_size", 20);
    }

    public void setFontSize(int size) {
        SuperDataMan.savePref("read_font_size", String.valueOf(size));
    }

    public int getBookBg() {
        // Stores an index into ReadSettingDialog.BG_COLORS.
        return getInt("read_book_bg", 0);
    }

    public void setBookBg(int bg) {
        SuperDataMan.savePref("read_book_bg", String.valueOf(bg));
    }
}
