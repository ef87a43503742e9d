/*
 * Short toasts, shown either on a given context or on ETMan's application context.
 */
package com.tormevex.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tormevex.base.ETMan;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        // Needs ETMan's context to be set, and like every toast must run on a thread with a
        // Looper.
        show(ETMan.getMananger().getContext(), text);
    }

    public static void showTip(Activity activity, String text) {
        show(activity, text);
    }
}
