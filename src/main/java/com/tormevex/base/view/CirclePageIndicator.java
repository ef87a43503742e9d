/*
 * Draws one centred row of circles for a ViewPager's pages, filling the circle of the current
 * page. setViewPager registers the indicator as the pager's page listener and copies the current
 * item. From then on onPageSelected keeps current in step and redraws. The page count is read from
 * the adapter on every draw. A listener set through setOnPageChangeListener receives every pager
 * event after the indicator has handled it.
 */
package com.tormevex.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of a ViewPager, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, used as given in both measuring and drawing.
     */
    private float radius = 6;
    /**
     * Null until setViewPager runs; until then the count is 0 and nothing is drawn.
     */
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the filled circle.
     */
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until the setters run, unselected circles use Paint's default black, the outline is a
        // black hairline of width 0, and the current circle is white.
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        // Copied here, so the first draw is already correct before any page change arrives.
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        // Only remeasures and redraws, since the count is read from the adapter at draw time.
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Height depends on the radius, so a new layout pass is needed.
        requestLayout();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    private int getCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For radius 6, stroke width 1 and no padding, (int)(12 + 1) + 1 gives 14 px. The extra
        // pixel keeps the stroke from being clipped at the bottom edge.
        int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        // Width follows the parent's spec. resolveSize keeps an exact height and caps the computed
        // one at an at-most limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Centres are three radii apart, which leaves one radius of gap between neighbouring
        // circles.
        float step = radius * 3;
        // Centres the row: width 200, radius 6 and 3 pages give a step of 18 and a start of (200 -
        // 36) / 2 = 82, so the centres are at 82, 100 and 118.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, radius, i == current ? fillPaint : pagePaint);
            // The outline is drawn after the fill, so it stays visible on the filled circle.
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated and redrawn before the forwarded call, so the listener sees the indicator
        // already moved.
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
