package com.minobex.zhuishu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Shelf rows: cover, title, author and the latest chapter count.
 */
public class ShelfAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> books;

    public ShelfAdapter(Context context, List<T> books) {
        this.context = context;
        this.books = books;
    }

    public void setBooks(List<T> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.zhuishu_rbook_shelf_row, parent, false);
        }
        Book book = (Book) books.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(book.getTitle());
        ((TextView) convertView.findViewById(R.id.author)).setText(book.getAuthor());
        ((TextView) convertView.findViewById(R.id.chapterNum)).setText(
                "共 " + (book.getChapterNum() == null ? 0 : book.getChapterNum()) + " 章");
        ImageManager.bindImage((ImageView) convertView.findViewById(R.id.mainimage), book.getMainImage());
        return convertView;
    }
}
