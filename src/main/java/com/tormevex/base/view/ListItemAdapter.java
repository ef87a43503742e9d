/*
 * Backs a list view with a caller-owned List: count, item and id come straight from that list, and
 * subclasses build each row through row(), which reuses a recycled view when the list view passes
 * one.
 */
package com.tormevex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list, shared by the program's list adapters; subclasses bind one row.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * The list is held by reference, so changes the owner makes show after notifyDataSetChanged.
     */
    protected final List<T> items;

    protected ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    /** The recycled row, or the layout inflated for a new one. */
    protected View row(int layoutId, View convertView, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params; the list view attaches
        // the returned row itself.
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
