/*
 * Ad slot key strings for the splash, shelf and banner placements.
 */
package com.tormevex.tbook.online;

/** Ad slot keys. */
public class SlotConfig {
    public static final String SPLASH_SLOT_KEY = "tbook_splash";
    public static final String SHELF_SLOT_KEY = "tbook_shelf";
    public static final String BANNER_SLOT_KEY = "tbook_banner";
}
