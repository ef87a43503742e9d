/*
 * Builds a sheet anchored to the bottom, with one text row per page mode. A tap stores the mode's
 * index in Config, tells the listener and closes the sheet. show() recolours the rows so the saved
 * mode stands out. The position in MODE_IDS is the mode value, so the order of that array matters.
 */
package com.tormevex.tbook.local;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tormevex.tbook.R;
import com.tormevex.tbook.local.data.Config;

/**
 * Lists the page modes; the choice goes into Config and to the listener.
 */
public class PageModeDialog extends Dialog {
    /**
     * Position gives the mode number: 0 cover, 1 slide and 2 none, matching PageWidget.MODE_SLIDE
     * and MODE_NONE.
     */
    private static final int[] MODE_IDS = {R.id.tv_mode_cover, R.id.tv_mode_slide, R.id.tv_mode_none};
    private PageModeListener pageModeListener;

    public PageModeDialog(Context context) {
        super(context);
        bottom(this, R.layout.txt_dialog_pagemode);
        for (int i = 0; i < MODE_IDS.length; i++) {
            // Final copy of the index for capture by the click listener.
            final int mode = i;
            findViewById(MODE_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.getInstance().setPageMode(mode);
                    if (pageModeListener != null) {
                        pageModeListener.changePageMode(mode);
                    }
                    dismiss();
                }
            });
        }
    }

    /** Untitled, the layout across the bottom of the screen (ReadSettingDialog too). */
    static void bottom(Dialog dialog, int layoutRes) {
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Set after the content view so the window fills the screen width and only takes the
        // height it needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // Marking on every show picks up a mode changed elsewhere since the dialog was built.
        markMode();
        super.show();
    }

    private void markMode() {
        // The saved mode gets the accent colour and the others dark gray; a stored value outside
        // 0..2 marks none.
        for (int i = 0; i < MODE_IDS.length; i++) {
            ((TextView) findViewById(MODE_IDS[i])).setTextColor(
                    i == Config.getInstance().getPageMode() ? 0xffff757a : 0xff333333);
        }
    }

    public void setOnPageModeListener(PageModeListener listener) {
        this.pageModeListener = listener;
    }

    public interface PageModeListener {
        void changePageMode(int mode);
    }
}
