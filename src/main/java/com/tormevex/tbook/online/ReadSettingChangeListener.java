/*
 * Reading-settings dialog callback. Brightness goes to BrightnessHelper for this activity, and
 * font size and background go to the activity's txtBookController.
 */
package com.tormevex.tbook.online;

import com.tormevex.tbook.local.ReadSettingDialog;
import com.tormevex.tbook.local.util.BrightnessHelper;

/**
 * Applies reading settings from the dialog: brightness directly, and font size and background
 * through the controller.
 */
class ReadSettingChangeListener implements ReadSettingDialog.ReadSettingListener {
    final TxtBookBrowserActivity activity;

    ReadSettingChangeListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changeSystemBright(final Boolean isSystem, final float brightness) {
        // A custom level uses the slider value as given.
        if (isSystem == false) {
            BrightnessHelper.setBrightness(this.activity, brightness);
        }
        else {
            // Returning to the system setting re-applies the brightness read back from the helper,
            // so the slider value is ignored.
            final int curBrightness = BrightnessHelper.getBrightness(this.activity);
            BrightnessHelper.setBrightness(this.activity, curBrightness);
        }
    }

    @Override
    public void changeFontSize(final int fontSize) {
        // The controller lays pages out again only when the converted pixel size differs from the
        // current one.
        this.activity.txtBookController.changeFontSize(fontSize);
    }

    @Override
    public void changeBookBg(final int bg) {
        // The controller redraws using the background index held in Config, so that value must
        // already be stored when this runs.
        this.activity.txtBookController.changeBookBg(bg);
    }
}
