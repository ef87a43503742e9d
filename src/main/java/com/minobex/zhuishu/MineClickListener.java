/*
 * Returns to the shelf through MainNavigator, bringing an existing Tabhome to the front.
 */
package com.minobex.zhuishu;

import android.view.View;

class MineClickListener implements View.OnClickListener {
    final TxtNovelBookMallTabFragment fragment;

    MineClickListener(TxtNovelBookMallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.startMain(fragment.getActivity());
    }
}
