/*
 * CLEAR_TOP closes activities above an existing Tabhome. SINGLE_TOP then hands it the intent
 * instead of making a new instance.
 */
package com.minobex.zhuishu;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the shelf (Tabhome); one already in the task comes to the front.
 */
public class MainNavigator {

    public static void startMain(Activity activity) {
        Intent intent = new Intent(activity, Tabhome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
