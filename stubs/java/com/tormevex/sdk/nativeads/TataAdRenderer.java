// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): draws an ad row of TataAdAdapter.
package com.tormevex.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface TataAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, NativeResponse response);
}
