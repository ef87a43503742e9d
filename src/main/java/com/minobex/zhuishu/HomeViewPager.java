/*
 * A ViewPager whose touch handling is off unless touchEnabled is set to true. While it is off,
 * both the intercept and touch handlers return false, so events go on to the child views and no
 * drag between pages starts.
 */
package com.minobex.zhuishu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays disabled until setTouchEnabled(true) is called.
     */
    private boolean touchEnabled = false;

    public HomeViewPager(Context context) {
        super(context);
    }

    /**
     * 必须构造该构造方法，否者布局无法调用。
     */
    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
