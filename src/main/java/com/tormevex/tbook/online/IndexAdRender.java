/*
 * Renderer for native ads in the shelf list. createAdView inflates the layout named by the
 * ViewBinder, and renderAdView writes the response title into that layout's title view.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataAdRenderer;
import com.tormevex.sdk.nativeads.ViewBinder;

/**
 * The shelf's ad row: the binder's layout with the ad's title.
 */
public class IndexAdRender implements TataAdRenderer {
    /**
     * Supplies the layout and title IDs. The title ID must exist in that layout, or the lookup
     * returns null and setText throws.
     */
    private ViewBinder viewBinder;

    public IndexAdRender(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves adding
        // the view to the caller.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeResponse response) {
        ((TextView) view.findViewById(viewBinder.titleId)).setText(response.getTitle());
    }
}
