/*
 * ListView for the book detail page whose two pull switches accept a flag and ignore it. Whatever
 * callers pass, the list behaves as a plain ListView.
 */
package com.tormevex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the book detail page; it offers no pulling to refresh or to load more, so both stay off.
 */
public class EListView extends ListView {

    public EListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
    }
}
