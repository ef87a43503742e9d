/*
 * Records the head pager's selected page in the fragment's pageIndex.
 */
package com.minobex.zhuishu;

import android.support.v4.view.ViewPager;

class HeadPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TxtNovelBookTopFragment fragment;

    HeadPageChangeListener(TxtNovelBookTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageIndex = position;
    }
}
