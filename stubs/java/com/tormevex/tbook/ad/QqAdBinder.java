// Stand-in for the binding of the third-party ad SDK's banners: no ad is bound, the containers stay empty.
package com.tormevex.tbook.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class QqAdBinder {

    public static void bind(Activity activity, ViewGroup[] containers, String appId, String posId, int widthDp, int heightDp) {
        Log.i("QqAdBinder", "no banner for " + posId);
    }
}
