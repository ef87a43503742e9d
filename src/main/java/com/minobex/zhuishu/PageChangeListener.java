/*
 * Keeps the mall's tab indicator in step with swipes by selecting the tab of the new page.
 */
package com.minobex.zhuishu;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TxtNovelBookMallTabFragment fragment;

    PageChangeListener(TxtNovelBookMallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }
}
