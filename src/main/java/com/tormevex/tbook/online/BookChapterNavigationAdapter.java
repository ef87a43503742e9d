package com.tormevex.tbook.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.tbook.R;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.SystemDataMan;

import java.util.List;

/**
 * Chapter rows of the reader's drawer; the current chapter is marked.
 */
public class BookChapterNavigationAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private int selectIndex;
    private ListView listView;

    public BookChapterNavigationAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** Scrolls to the current chapter (the list has one header row). */
    public void refreshTop() {
        notifyDataSetChanged();
        if (listView != null) {
            listView.setSelection(selectIndex + 1);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.txt_item_chapter, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(((BookChapter) getItem(position)).getName());
        boolean night = SystemDataMan.getSystemDataMan().getDayNight() == 1;
        convertView.setBackgroundColor(night ? 0xff2b2b2b : 0xffffffff);
        if (position == selectIndex) {
            name.setTextColor(0xffff757a);
        } else {
            name.setTextColor(night ? 0xff999999 : 0xff333333);
        }
        return convertView;
    }
}
