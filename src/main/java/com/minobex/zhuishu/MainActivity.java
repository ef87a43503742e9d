/*
 * Splash screen that shows a native ad and a five-second countdown on the skip button, then opens
 * the main screen. onCreate loads ad configs, requests the native ad and starts a one-second Timer
 * running CountdownTask. It leaves at once when there is no network, or when no splash config
 * exists and startType is 1. Several paths lead on through jumpToMain: the countdown, the skip
 * button, the splash-ad callbacks, a resume after an ad click, and the delayed NoAdTask. The
 * finished flag makes sure only the first of these acts.
 */
package com.minobex.zhuishu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tormevex.base.AdMgr;
import com.tormevex.base.ETActivity;
import com.tormevex.base.util.DeviceUtils;
import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataNative;
import com.tormevex.stat.core.StatAgent;
import com.tormevex.tbook.online.SlotConfig;

import java.util.Timer;

/**
 * 开屏广告页，倒计时结束或广告关闭后进入主页
 */
public class MainActivity extends ETActivity implements SplashADListener {
    private TataNative tataNative;
    NativeResponse nativeResponse;
    ImageView mainImage;
    Timer timer;
    TextView jumpButton;
    /**
     * 开屏图片类，必实例元素
     */
    private SplashAD splashAd;

    Handler handler = new Handler();
    /**
     * Set in onPause and cleared in onResume. onADTick never jumps while it is true.
     */
    private boolean paused = false;
    private boolean finished = false;
    /**
     * Start point for the countdown in updateCountdown, taken in onCreate just before the timer
     * starts.
     */
    long startTime = 0;
    String skipText = "跳过广告";
    /**
     * Read from the intent. Only 0 opens the main screen in jumpToMain; any other value just
     * finishes this activity.
     */
    private int startType = 0;
    /**
     * While true, updateCountdown neither updates the button text nor ends the splash.
     */
    boolean countdownStopped = false;

    private boolean adClicked = false;

    /**
     * Time of the last splash click, which onADTick uses to wait 300 ms before leaving.
     */
    private long clickTime = 0;

    /**
     * Activity Create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatAgent.init();
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        startType = getIntent().getIntExtra("startType", 0);

        mainImage = (ImageView) findViewById(R.id.mainimage);
        jumpButton = (TextView) findViewById(R.id.jumpBtn);

        tataNative = new TataNative(this, SlotConfig.SPLASH_SLOT_KEY, new SplashNativeListener(this));

        mainImage.setOnClickListener(new MainImageClickListener(this));


        jumpButton.setOnClickListener(new SkipClickListener(this));

        countdownStopped = false;
        adClicked = false;
        startTime = System.currentTimeMillis();
        loadAdConfigs();

        requestNativeAd();


        timer = new Timer();
        timer.schedule(new CountdownTask(this), 0, 1000);

        // type is 1 only when there are no splash configs and the intent's startType is 1. For
        // example, with an empty splash list and startType 1 the activity finishes at once without
        // opening the main screen.
        int type = 1;
        if (AdMgr.getAdMgr().getSplash().size() < 1
                && startType == 1) {
            type = 1;
        } else {
            type = 0;
        }

        if (!DeviceUtils.isNetworkAvailable(this) || type == 1) {
            timer.cancel();
            jumpToMain();
        }
    }

    final void updateCountdown() {
        if (!countdownStopped) {
            long past = System.currentTimeMillis() - startTime;
            // Integer division counts whole seconds. At 2300 ms past, 2300 / 1000 = 2 and remain =
            // 3, so the button shows "跳过广告 3 ". Once 5000 ms have passed, remain reaches 0, the
            // timer is cancelled and the activity moves on.
            int remain = (int) (5 - past / 1000);

            jumpButton.setText(skipText + " " + remain + " ");

            if (remain <= 0) {
                timer.cancel();
                jumpToMain();
            }
        }
    }

    final void createSplashAd(Activity activity, ViewGroup container, View skipContainer,
                              String appId, String posId, SplashADListener listener, int fetchDelay) {
        // Keeps the ad SDK's splash object. Its callbacks go to the listener passed in, such as
        // the onAD methods below.
        splashAd = new SplashAD(activity, container, skipContainer, appId, posId, listener, fetchDelay);
    }

    private void requestNativeAd() {
        tataNative.makeRequest();
    }

    private void loadAdConfigs() {
        AdMgr.getAdMgr().loadAdConfigsFromServer(new AdConfigListener(this));
    }

    public void jumpToMain() {
        // The flag turns every later call into a no-op, so the main screen is started at most
        // once, even when the timer, the ad callbacks and the skip button all fire.
        if (!finished) {
            finished = true;
            if (startType == 0)
                MainNavigator.startMain(this);

            finish();
        }
    }

    protected void onPause() {
        super.onPause();
        paused = true;
    }

    protected void onDestroy() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stops the countdown task so it cannot run after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 开屏展示
     */
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        jumpButton.setVisibility(View.VISIBLE);
    }

    /**
     * 开屏被点击
     */
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
        adClicked = true;
        // The click time lets onADTick jump 300 ms after the click. The native click is recorded
        // only once a response has been stored.
        clickTime = System.currentTimeMillis();
        if (nativeResponse != null) {
            nativeResponse.recordClick(jumpButton);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a clicked ad goes straight to the main screen. The flag is cleared so a
        // later resume does not jump again.
        if (adClicked) {
            jumpToMain();
            adClicked = false;
        }
        paused = false;
    }

    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间，单位毫秒
     */
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds, so 2600 ms shows as 3 and 400 ms as 0.
        jumpButton.setText(String.format(skipText + "%d",
                Math.round(millisUntilFinished / 1000f)));
        long sinceClick = (System.currentTimeMillis() - clickTime);
        // The && binds tighter than ||, and !paused applies to both cases. It leaves when the
        // rounded time is 0, which means under 500 ms, or 300 ms after a click, but never while
        // paused.
        if ((Math.round(millisUntilFinished / 1000f) <= 0 || adClicked && sinceClick >= 300) && !paused) {
            jumpToMain();
        }
    }

    /**
     * 开屏消失，开屏消失时调用
     */
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // After a click, leaving is left to onResume or onADTick, so dismissing the ad does not
        // close the splash screen underneath the opened ad.
        if (!adClicked)
            jumpToMain();

    }

    /**
     * 开屏广告加载失败
     */
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(),
                        error.getErrorMsg())
        );
        // When the ad fails to load, NoAdTask runs after one second instead of at once.
        handler.postDelayed(new NoAdTask(this), 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so these keys cannot leave the splash screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
