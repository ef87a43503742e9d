/*
 * Shows chapters by name from a list whose items must be BookChapter, as the cast in getView
 * shows. Rows are coloured for day or night from SystemDataMan, and the row at selectIndex is
 * highlighted. setListView links the list so refreshTop can scroll it.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.R;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.SystemDataMan;

import java.util.List;

/**
 * Chapter rows of the reader's drawer; the current chapter is marked.
 */
public class BookChapterNavigationAdapter<T> extends ListItemAdapter<T> {
    /**
     * Counted in adapter positions; the default 0 highlights the first chapter.
     */
    private int selectIndex;
    private ListView listView;

    public BookChapterNavigationAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws so the highlight moves to the new row.
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** Scrolls to the current chapter (the list has one header row). */
    public void refreshTop() {
        notifyDataSetChanged();
        if (listView != null) {
            // Example: selectIndex 5 selects list position 6. Scrolling is skipped when no list
            // view was linked.
            listView.setSelection(selectIndex + 1);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(R.layout.txt_item_chapter, convertView, parent);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(((BookChapter) getItem(position)).getName());
        // Read on every bind, so a switch of night mode shows after the next notifyDataSetChanged.
        boolean night = SystemDataMan.getSystemDataMan().getDayNight() == 1;
        // Set on every bind because recycled rows keep their previous colours.
        convertView.setBackgroundColor(night ? 0xff2b2b2b : 0xffffffff);
        if (position == selectIndex) {
            name.setTextColor(0xffff757a);
        } else {
            name.setTextColor(night ? 0xff999999 : 0xff333333);
        }
        return convertView;
    }
}
