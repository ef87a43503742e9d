/*
 * Draws pages through two bitmaps. The controller calls startPage to get a canvas for the new
 * current page, and for a turn the page shown so far is kept in fromBitmap while offset runs from
 * 0 to the view width, driven by the animator or by the finger. onDraw composes the two bitmaps by
 * mode and direction. A horizontal drag calls _nextPage or _prePage; if the listener then calls
 * startPage, dragging is already true, so the finger drives offset and release finishes the turn
 * or reverts it through cancelPage.
 */
package com.tormevex.tbook.local;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tormevex.tbook.local.data.Config;
import com.tormevex.tbook.online.TxtBookController;

/**
 * Shows the page the controller draws into it and animates turns after the page mode. Side taps
 * turn pages, the centre opens the menu, the lower middle goes on, a long press opens the drawer.
 */
public class PageWidget extends View {
    /**
     * These match the page mode stored in Config; any other value, such as 0, draws the cover
     * animation.
     */
    public static final int MODE_SLIDE = 1;
    public static final int MODE_NONE = 2;

    private TxtBookController controller;
    private TouchListener touchListener;
    private StatusListener statusListener;
    private int pageMode;
    /**
     * Both bitmaps are view-sized and are swapped, never reallocated, on each turn.
     */
    private Bitmap curBitmap, fromBitmap;
    /**
     * 0 none, 1 forward, -1 back.
     */
    private int turn;
    /**
     * Progress of the turn in pixels, from 0 up to the view width.
     */
    private float offset;
    private ValueAnimator animator;
    private float downX, downY;
    /**
     * dragging is set once movement passes the touch slop; longPressed is set when the long press
     * fired, and after that the gesture neither turns nor taps.
     */
    private boolean dragging, longPressed;
    private int touchSlop;

    /**
     * Fires after the long-press timeout unless a move past the slop or lifting the finger removes
     * it first.
     */
    private Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (statusListener != null) {
                statusListener.centerclick();
            }
        }
    };

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement under this scaled system distance still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setController(TxtBookController controller) {
        this.controller = controller;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /** Re-reads Config's font size; a change lays the pages out again. */
    public void initfont() {
        // Goes through the controller, so setController must have been called first.
        controller.changeFontSize(Config.getInstance().getFontSize());
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the bitmaps makes the next startPage allocate them at the new size; until then
        // onDraw draws nothing.
        curBitmap = null;
        fromBitmap = null;
        // A zero size is skipped because startPage would only return null.
        if (controller != null && w > 0 && h > 0) {
            controller.relayout();
        }
    }

    /**
     * The canvas to draw the new current page on; with a turn (1 forward, -1 back) the page shown
     * so far is kept for the animation. Null while the view has no size.
     */
    public Canvas startPage(int turn) {
        // Callers must handle null before the first layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        if (curBitmap == null) {
            curBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            fromBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // Here turn is the parameter, which shadows the field, so the branch below takes the
            // no-animation path.
            turn = 0; // nothing shown yet to turn away from
        }
        // The field is cleared before cancel, so the old animator's end callback sees animation !=
        // animator and skips cancelPage. Its turn = 0 reset runs during cancel, before the new
        // turn is set below.
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        if (turn != 0 && pageMode != MODE_NONE) {
            // The page on screen becomes fromBitmap, and the old from bitmap is reused for the new
            // page whose canvas is returned.
            Bitmap b = fromBitmap;
            fromBitmap = curBitmap;
            curBitmap = b;
            this.turn = turn;
            offset = 0;
            // While a finger drags, the drag sets offset; otherwise the turn plays out over 250
            // ms.
            if (!dragging) {
                animateTo(getWidth(), false);
            }
        } else {
            // With no turn or MODE_NONE, the new page replaces the old one at once.
            this.turn = 0;
        }
        return new Canvas(curBitmap);
    }

    private void animateTo(float target, final boolean cancel) {
        // The animation starts from the current offset, so a released drag continues from where
        // the finger left it.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields boxed Float values.
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting turn leaves only curBitmap drawn.
                turn = 0;
                invalidate();
                // cancel is true only for a reverted drag, and the identity check skips the call
                // once startPage has replaced this animator.
                if (cancel && animation == animator && controller != null) {
                    controller.cancelPage();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first successful startPage.
        if (curBitmap == null) {
            return;
        }
        int w = getWidth();
        if (turn == 0) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
        } else if (pageMode == MODE_SLIDE) {
            // Example with w = 1080 and offset 270 on a forward turn: the old page sits at x =
            // -270 and the new one at 810, both moving left. On a back turn they sit at 270 and
            // -810.
            canvas.drawBitmap(fromBitmap, -turn * offset, 0, null);
            canvas.drawBitmap(curBitmap, turn * (w - offset), 0, null);
        } else if (turn > 0) {
            // cover: the old page slides off to the left over the new one
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(fromBitmap, -offset, 0, null);
        } else {
            // cover: the new page comes in from the left over the old one
            canvas.drawBitmap(fromBitmap, 0, 0, null);
            // At offset 0 the new page lies fully off-screen at -w; at offset w it covers the
            // view.
            canvas.drawBitmap(curBitmap, offset - w, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dx is measured from the last ACTION_DOWN; it is stale for DOWN itself but unused there.
        float dx = event.getX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                if (touchListener != null) {
                    touchListener.onTouch();
                }
                // Returning true claims the gesture, so MOVE and UP events keep arriving.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts when either axis passes the slop. Vertical movement also cancels
                // the long press and the tap, but turns no page.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    removeCallbacks(longPress);
                    // Only horizontal movement asks for a page: a finger moving left (dx < 0) asks
                    // for the next one. The Boolean answers are not read.
                    if (!longPressed && Math.abs(dx) > touchSlop && touchListener != null) {
                        if (dx < 0) {
                            touchListener._nextPage();
                        } else {
                            touchListener._prePage();
                        }
                    }
                }
                if (dragging && turn != 0) {
                    // Example: a forward turn with dx = -300 gives offset 300; moving right
                    // instead clamps to 0.
                    offset = Math.max(0, Math.min(getWidth(), -turn * dx));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (touchListener != null) {
                    // Receives either ACTION_UP or ACTION_CANCEL.
                    touchListener.touchEvent(event.getAction());
                }
                if (dragging) {
                    dragging = false;
                    if (turn != 0) {
                        // the turn completes unless the finger came back
                        boolean back = -turn * dx < touchSlop;
                        // Example with slop 24 on a forward turn: dx = -10 gives 10 < 24, so the
                        // turn reverts to 0 and calls cancelPage; dx = -200 completes to full
                        // width.
                        animateTo(back ? 0 : getWidth(), back);
                    }
                } else if (!longPressed && event.getAction() == MotionEvent.ACTION_UP) {
                    // CANCEL never taps, and neither does a drag or a fired long press.
                    tap(event.getX(), event.getY());
                }
                return true;
        }
        // Actions not handled above, such as extra pointers, get View's default handling.
        return super.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        // A listener returning true from cancel consumes the tap before any zone is checked.
        if (touchListener != null && touchListener.cancel()) {
            return;
        }
        // Example at 1080×1920: x < 360 is a left click and x > 720 a right click. In the middle,
        // y > 1280 calls nextPage and anything above calls center.
        if (x < getWidth() / 3f) {
            if (statusListener != null) {
                statusListener.leftclick();
            }
        } else if (x > getWidth() * 2 / 3f) {
            if (statusListener != null) {
                statusListener.rightclick();
            }
        } else if (touchListener != null) {
            if (y > getHeight() * 2 / 3f) {
                touchListener.nextPage();
            } else {
                touchListener.center();
            }
        }
    }

    public interface TouchListener {
        void onTouch();

        boolean center();

        void touchEvent(int event);

        boolean cancel();

        void nextPage();

        Boolean _nextPage();

        Boolean _prePage();
    }

    public interface StatusListener {
        void centerclick();

        void leftclick();

        void rightclick();
    }

    public interface PageTouchListener {
        void center();

        Boolean prePage();

        Boolean nextPage();

        void cancel();
    }
}
