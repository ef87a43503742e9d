package com.minobex.zhuishu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.tbook.online.Books;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Mall rows: a Books with no books is its category's title row; the others show three covers
 * with titles, an empty Book (no id) as a blank cell.
 */
public class BookRowAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> rows;

    public BookRowAdapter(Context context, List<T> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void setBooks(List<T> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((Books) rows.get(position)).getBooks().isEmpty() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Books row = (Books) rows.get(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.txtnovel_book_row_title, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(row.getType());
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.txtnovel_book_row, parent, false);
        }
        for (int i = 0; i < 3; i++) {
            View cell = ((ViewGroup) convertView).getChildAt(i);
            final Book book = i < row.getBooks().size() ? row.getBooks().get(i) : null;
            if (book == null || book.getId() == null) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            ((TextView) cell.findViewById(R.id.title)).setText(book.getTitle());
            ImageManager.bindImage((ImageView) cell.findViewById(R.id.mainimage), book.getMainImage());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelBookDetailActivity.start(context, book.getId(), book.getTitle(), book);
                }
            });
        }
        return convertView;
    }
}
