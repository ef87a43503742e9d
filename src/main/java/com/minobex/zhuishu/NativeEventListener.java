/*
 * Reports shelf native-ad impressions and clicks to StatReporter.
 */
package com.minobex.zhuishu;

import android.view.View;

import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataAdAdapter;
import com.tormevex.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Shelf ad events, reported to the statistics SDK.
 */
class NativeEventListener implements TataAdAdapter.NativeEventListener {
    /**
     * The activity argument is not kept.
     */
    NativeEventListener(Tabhome activity) {
    }

    /**
     * Logs the "shelf_ad" event with the given value and the ad's creativeId. For a click this
     * yields "shelf_ad", "click" and that creativeId.
     */
    private void report(String value, NativeResponse response) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("creativeId", response.getCreativeId());
        StatReporter.logEvent("shelf_ad", value, map);
    }

    @Override
    public void onNativeImpression(View view, NativeResponse response) {
        report("impression", response);
    }

    @Override
    public void onNativeClick(View view, NativeResponse response) {
        report("click", response);
    }
}
