// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): a list adapter that mixes ads
// into another adapter's rows. Ads never fill, so its rows are the original's, one to one.
package com.tormevex.sdk.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

public class TataAdAdapter extends BaseAdapter {
    private final Adapter original;

    public TataAdAdapter(Context context, Adapter original, TataNativeAdPositioning.TataClientPositioning positioning) {
        this.original = original;
        original.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void registerAdRenderer(TataAdRenderer renderer) {
    }

    public void setNativeEventListener(NativeEventListener listener) {
    }

    public void loadAds(String slotKey) {
        Log.i("TataNative", "no fill for " + slotKey);
    }

    @Override
    public int getCount() {
        return original.getCount();
    }

    @Override
    public Object getItem(int position) {
        return original.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return original.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return original.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return original.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return original.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return original.getView(position, convertView, parent);
    }

    public interface NativeEventListener {
        void onNativeImpression(View view, NativeResponse response);

        void onNativeClick(View view, NativeResponse response);
    }
}
