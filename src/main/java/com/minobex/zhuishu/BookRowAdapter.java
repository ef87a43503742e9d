/*
 * Backs the mall list with two row types, chosen by whether a Books row holds any books.
 */
package com.minobex.zhuishu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.online.Books;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Mall rows: a Books with no books is its category's title row; the others show three covers
 * with titles, an empty Book (no id) as a blank cell.
 */
public class BookRowAdapter<T> extends ListItemAdapter<T> {

    public BookRowAdapter(Context context, List<T> rows) {
        super(context, rows);
    }

    /**
     * Replaces the adapter's own list in place rather than swapping it, then redraws.
     */
    public void setBooks(List<T> rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycled title rows and recycled three-cover rows from being handed to
        // each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row (no books); type 1 is a three-cover row.
        return ((Books) getItem(position)).getBooks().isEmpty() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Books row = (Books) getItem(position);
        if (getItemViewType(position) == 0) {
            convertView = row(R.layout.txtnovel_book_row_title, convertView, parent);
            ((TextView) convertView).setText(row.getType());
            return convertView;
        }
        convertView = row(R.layout.txtnovel_book_row, convertView, parent);
        // Assumes every book row holds at least three Books and the row layout has at least three
        // children. A row with two books would throw here, which is why rows are padded with empty
        // Books.
        for (int i = 0; i < 3; i++) {
            View cell = ((ViewGroup) convertView).getChildAt(i);
            Book book = row.getBooks().get(i);
            // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining covers
            // stay in their columns.
            if (book.getId() == null) {
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            // Needed because convertView may be a recycled row whose cell was hidden earlier.
            cell.setVisibility(View.VISIBLE);
            ((TextView) cell.findViewById(R.id.title)).setText(book.getTitle());
            ImageManager.bindImage((ImageView) cell.findViewById(R.id.mainimage), book.getMainImage());
            // a tap opens the book's detail, as in the head pager
            cell.setOnClickListener(new HeadBookClickListener(null, book));
        }
        return convertView;
    }
}
