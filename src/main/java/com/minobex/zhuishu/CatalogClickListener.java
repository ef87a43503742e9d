/*
 * Adds nothing to ReadClickListener, so a catalog tap opens the reader exactly as the read button
 * does.
 */
package com.minobex.zhuishu;

/**
 * The catalog opens the reader too: its chapter list is the reader's drawer.
 */
class CatalogClickListener extends ReadClickListener {

    CatalogClickListener(NovelBookDetailActivity activity) {
        super(activity);
    }
}
