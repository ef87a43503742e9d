package com.minobex.zhuishu;

import android.content.Intent;
import android.view.View;

class MallQueryClickListener implements View.OnClickListener {
    final TxtNovelBookMallTabFragment fragment;

    MallQueryClickListener(TxtNovelBookMallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), TxtNovelBookCategoryActivity.class));
    }
}
