/*
 * Same behaviour as ButtonClickListener: it opens TxtNovelBookMallActivity.
 */
package com.minobex.zhuishu;

/**
 * The shelf's list header opens the mall, as its mall buttons do.
 */
class HeaderClickListener extends ButtonClickListener {

    HeaderClickListener(Tabhome activity) {
        super(activity);
    }
}
