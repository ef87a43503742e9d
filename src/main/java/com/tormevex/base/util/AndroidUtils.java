/*
 * Checks against the installed package and the connectivity service.
 */
package com.tormevex.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtils {

    /** True when verCode is above the app's own versionCode. */
    public static boolean isUpdate(int verCode, Context context) {
        try {
            // With installed versionCode 11, a verCode of 12 gives true, while 11 or lower gives
            // false. A missing package also gives false.
            return verCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
