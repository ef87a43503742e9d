/*
 * Listener for the progress slider. Each move converts the bar value to a fraction, stores it in
 * pro and passes it to showProgress. Releasing the thumb hands that fraction to the controller's
 * changeProgress.
 */
package com.tormevex.tbook.online;

import android.widget.SeekBar;

/**
 * Maps the seek bar onto a 0 to 1 reading fraction. It previews on every move and commits only on
 * release.
 */
class ProgressSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * The last fraction computed, read on release. It starts at 0.
     */
    float pro;
    final TxtBookBrowserActivity activity;

    ProgressSeekBarListener(final TxtBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The bar's steps are ten-thousandths of the book, for example 2500 gives 0.25.
        this.pro = (float)(progress / 10000.0);
        // This runs for programmatic progress changes as well, because fromUser is not checked.
        this.activity.showProgress(this.pro);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Uses the last value seen in onProgressChanged, so jumping only happens once the drag
        // ends.
        this.activity.txtBookController.changeProgress(this.pro);
    }
}
