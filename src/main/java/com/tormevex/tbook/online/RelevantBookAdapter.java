package com.tormevex.tbook.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.tbook.R;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Cover and title cells of the related books on the detail page.
 */
public class RelevantBookAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> books;

    public RelevantBookAdapter(Context context, List<T> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.novel_rbook_relevant_cell, parent, false);
        }
        Book book = (Book) books.get(position);
        ImageManager.bindImage((ImageView) convertView.findViewById(R.id.cover), book.getMainImage());
        ((TextView) convertView.findViewById(R.id.title)).setText(book.getTitle());
        return convertView;
    }
}
