package com.minobex.zhuishu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormevex.base.ETActivity;

/**
 * Host screen of the mall fragment (TxtNovelBookMallTabFragment, in its layout).
 */
public class TxtNovelBookMallActivity extends ETActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TxtNovelBookMallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txtnovel_bookmall);
    }
}
