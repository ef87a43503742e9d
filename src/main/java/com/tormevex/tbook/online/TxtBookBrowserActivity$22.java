package com.tormevex.tbook.online;

import com.tormevex.tbook.local.ReadSettingDialog;
import com.tormevex.tbook.local.util.BrightnessHelper;

/**
 * Applies reading settings from the dialog: brightness directly, and font size and background
 * through the controller.
 */
class TxtBookBrowserActivity$22 implements ReadSettingDialog.ReadSettingListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$22(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void changeSystemBright(final Boolean isSystem, final float brightness) {
        // A custom level uses the slider value as given.
        if (isSystem == false) {
            BrightnessHelper.setBrightness(this.this$0, brightness);
        }
        else {
            // Returning to the system setting re-applies the brightness read back from the helper,
            // so the slider value is ignored.
            final int curBrightness = BrightnessHelper.getBrightness(this.this$0);
            BrightnessHelper.setBrightness(this.this$0, curBrightness);
        }
    }

    @Override
    public void changeFontSize(final int fontSize) {
        this.this$0.txtBookController.changeFontSize(fontSize);
    }

    @Override
    public void changeBookBg(final int bg) {
        this.this$0.txtBookController.changeBookBg(bg);
    }
}
