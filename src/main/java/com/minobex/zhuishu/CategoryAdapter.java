/*
 * Fills each category row with the category's name and its children's names joined into one line.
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
 * Rows of the category list: a top category with the names of its children.
 */
public class CategoryAdapter<T> extends ListItemAdapter<T> {

    public CategoryAdapter(Context context, List<T> categories) {
        super(context, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(R.layout.txtnovel_category_row, convertView, parent);
        DuShuCategory category = (DuShuCategory) getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(category.getName());

        // A separator goes before every name but the first. For children A, B and C this gives "A
        // | B | C"; a single child gives just its name.
        StringBuilder sb = new StringBuilder();
        // Null or empty children give empty text. The text is set even then, which also clears a
        // recycled row's old children.
        if (category.datas != null) {
            for (DuShuCategory child : category.datas) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(child.getName());
            }
        }
        ((TextView) row.findViewById(R.id.children)).setText(sb.toString());
        return row;
    }
}
