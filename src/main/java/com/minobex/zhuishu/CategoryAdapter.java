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
 * Rows of the category list: a top category with the names of its children.
 */
public class CategoryAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> categories;

    public CategoryAdapter(Context context, List<T> categories) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.txtnovel_category_row, parent, false);
        }
        DuShuCategory category = (DuShuCategory) categories.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(category.getName());

        StringBuilder sb = new StringBuilder();
        if (category.datas != null) {
            for (DuShuCategory child : category.datas) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(child.getName());
            }
        }
        ((TextView) convertView.findViewById(R.id.children)).setText(sb.toString());
        return convertView;
    }
}
