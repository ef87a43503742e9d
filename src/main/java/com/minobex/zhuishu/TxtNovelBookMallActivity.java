/*
 * Screen that only inflates the book mall layout, whose fragment does the work.
 */
package com.minobex.zhuishu;

import android.os.Bundle;

import com.tormevex.base.ETActivity;

/**
 * Host screen of the mall fragment (TxtNovelBookMallTabFragment, in its layout).
 */
public class TxtNovelBookMallActivity extends ETActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated after super.onCreate, so ETMan's context and the image loader are ready when
        // the fragment in the layout starts.
        setContentView(R.layout.txtnovel_bookmall);
    }
}
