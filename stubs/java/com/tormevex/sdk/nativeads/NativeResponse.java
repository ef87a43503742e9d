// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): one ad, a plain holder.
package com.tormevex.sdk.nativeads;

import android.util.Log;
import android.view.View;

import java.util.Map;

public class NativeResponse {
    private final String title;
    private final String mainImageUrl;
    private final String creativeId;
    private final Map<String, Object> extras;

    public NativeResponse(String title, String mainImageUrl, String creativeId, Map<String, Object> extras) {
        this.title = title;
        this.mainImageUrl = mainImageUrl;
        this.creativeId = creativeId;
        this.extras = extras;
    }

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
        return extras == null ? null : extras.get(key);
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
