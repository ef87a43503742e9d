/*
 * Shows one DuShuCategory name per grid cell, reusing recycled cells through row.
 */
package com.minobex.zhuishu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.List;

/**
 * Cells of the category grid: a category's name; the padding (no name) stays blank.
 */
public class CategoryGridAdapter<T> extends ListItemAdapter<T> {

    public CategoryGridAdapter(Context context, List<T> categories) {
        super(context, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout's root must itself be a TextView, or this cast fails.
        TextView name = (TextView) row(R.layout.downloader_book_category_cell, convertView, parent);
        // A padding entry with a null name leaves the cell blank, because TextView shows null as
        // empty.
        name.setText(((DuShuCategory) getItem(position)).getName());
        return name;
    }
}
