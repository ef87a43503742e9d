/*
 * Fixes the order in which a reader screen starts and hides the progress overlay once layout has
 * been quiet for 1.5 seconds. onCreate sets the subclass layout, then the status colour, then
 * data, then listeners, so initListener may rely on what initData set up.
 */
package com.tormevex.tbook.local;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.tormevex.base.ETActivity;

/**
 * Base of the reader. The progress overlay closes a short while after the screen last changed.
 */
public abstract class BaseActivity extends ETActivity {
    /**
     * Created with the activity on the main thread, so hideProgress runs on the UI thread.
     */
    private Handler progressHandler = new Handler();
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing first keeps a single pending task. Each layout restarts the countdown:
                // layouts at 0 and 1000 ms hide the overlay at 2500 ms, not at 1500.
                progressHandler.removeCallbacks(hideProgressTask);
                progressHandler.postDelayed(hideProgressTask, 1500);
            }
        });
        setStatusColor();
        initData();
        initListener();
    }

    public abstract int getLayoutRes();

    protected abstract void initData();

    protected abstract void initListener();

    public abstract void hideProgress();

    public abstract void setStatusColor();
}
