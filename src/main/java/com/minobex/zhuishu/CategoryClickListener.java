/*
 * Reuses QueryClickListener unchanged, so a tap opens TxtNovelBookCategoryActivity.
 */
package com.minobex.zhuishu;

/**
 * The detail page's category text opens the category list.
 */
class CategoryClickListener extends QueryClickListener {

    CategoryClickListener(NovelBookDetailActivity activity) {
        super(activity);
    }
}
