package com.tormevex.tbook.online;

import android.widget.SeekBar;

/**
 * Maps the seek bar onto a 0 to 1 reading fraction. It previews on every move and commits only on
 * release.
 */
class TxtBookBrowserActivity$18 implements android.widget.SeekBar.OnSeekBarChangeListener {
    float pro;
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$18(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The bar's steps are ten-thousandths of the book, for example 2500 gives 0.25.
        this.pro = (float)(progress / 10000.0);
        this.this$0.showProgress(this.pro);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Uses the last value seen in onProgressChanged, so jumping only happens once the drag
        // ends.
        this.this$0.txtBookController.changeProgress(this.pro);
    }
}
