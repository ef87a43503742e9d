/*
 * Reads the system brightness setting and applies a level to one activity's window only; the
 * system setting itself is never written.
 */
package com.tormevex.tbook.local.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness on the system scale 0..255.
 */
public class BrightnessHelper {

    public static int getBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Falls back to the middle of the scale when the setting is absent.
            return 128;
        }
    }

    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness runs from 0 to 1, so 255 maps to 1.0. The floor of 1 makes 0 become
        // 1/255, about 0.004, instead of 0.
        lp.screenBrightness = Math.max(1f, brightness) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
