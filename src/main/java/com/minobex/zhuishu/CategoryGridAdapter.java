package com.minobex.zhuishu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.List;

/**
 * Cells of the category grid: top categories in the main colour, children plain, padding blank.
 */
public class CategoryGridAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> categories;

    public CategoryGridAdapter(Context context, List<T> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.downloader_book_category_cell, parent, false);
        }
        DuShuCategory category = (DuShuCategory) categories.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(category.getName());
        boolean top = category.getParentId() == null || category.getParentId() < 0;
        name.setTextColor(top ? context.getResources().getColor(R.color.main_color) : 0xFF333333);
        return convertView;
    }
}
