package com.tormevex.tbook.online;

import android.view.View;

/**
 * Click handler for the second ad image. Mirrors the first slot but uses ad2 and adImageView2.
 */
class TxtBookBrowserActivity$13 implements View.OnClickListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$13(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        // ad2 is set only by the second load listener, so a tap before it loads is ignored.
        if (this.this$0.ad2 != null) {
            this.this$0.ad2.handleClick(this.this$0.adImageView2);
            this.this$0.adImageView2.setVisibility(View.GONE);
        }
    }
}
