// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): one ad, a plain holder; with no
// fill none is ever made.
package com.tormevex.sdk.nativeads;

import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class NativeResponse {
    String title;
    String mainImageUrl;
    String creativeId;
    final Map<String, Object> extras = new HashMap<String, Object>();

    public String getTitle() {
        return title;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void handleClick(View view) {
        Log.i("TataNative", "click " + creativeId);
    }

    public void recordClick(View view) {
        Log.i("TataNative", "record click " + creativeId);
    }

    public void recordImpression(View view) {
        Log.i("TataNative", "impression " + creativeId);
    }
}
