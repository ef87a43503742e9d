/*
 * Builds a fresh vertical popup on every tap, with two text items. One runs the activity's manual
 * update check; the other opens BookCategoryActivity.
 */
package com.minobex.zhuishu;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The more button: a popup under it with the manual update check and the category grid.
 */
class MoreClickListener implements View.OnClickListener {
    final Tabhome activity;
    /**
     * The view the popup hangs below. It may differ from the tapped view.
     */
    final View anchor;

    MoreClickListener(Tabhome activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // Final so both item callbacks can dismiss it.
        final NewsPopupWindow popup = new NewsPopupWindow(menu,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(menu, "检查更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item dismisses the popup before acting, so the popup does not outlive the
                // screen change.
                popup.dismiss();
                activity.checkUpdateManually();
            }
        });
        addItem(menu, "分类", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                activity.startActivity(new Intent(activity, BookCategoryActivity.class));
            }
        });
        // Shown below the anchor, not below v.
        popup.showAsDropDown(anchor);
    }

    /**
     * Appends a plain padded TextView item. Items appear in the order they are added.
     */
    private void addItem(LinearLayout menu, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(0xff333333);
        // Raw pixel padding: 40 left and right, 24 top and bottom.
        item.setPadding(40, 24, 40, 24);
        item.setOnClickListener(listener);
        menu.addView(item);
    }
}
