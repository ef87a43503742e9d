/*
 * Uses the fragment's activity at construction, so the fragment must be attached by then.
 */
package com.minobex.zhuishu;

/**
 * The mall's query button, as the shelf's: the category list.
 */
class MallQueryClickListener extends QueryClickListener {

    MallQueryClickListener(TxtNovelBookMallTabFragment fragment) {
        super(fragment.getActivity());
    }
}
