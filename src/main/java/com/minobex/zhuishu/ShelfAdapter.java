/*
 * Fills the shelf list and lets the caller replace its books in place.
 */
package com.minobex.zhuishu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Shelf rows: cover, title, author and the latest chapter count.
 */
public class ShelfAdapter<T> extends ListItemAdapter<T> {

    public ShelfAdapter(Context context, List<T> books) {
        super(context, books);
    }

    /**
     * Clears and refills the adapter's own list rather than swapping lists, then redraws.
     */
    public void setBooks(List<T> books) {
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // row gives back a recycled or new row of this layout.
        View row = row(R.layout.zhuishu_rbook_shelf_row, convertView, parent);
        Book book = (Book) getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(book.getTitle());
        ((TextView) row.findViewById(R.id.author)).setText(book.getAuthor());
        ((TextView) row.findViewById(R.id.chapterNum)).setText(
                "共 " + (book.getChapterNum() == null ? 0 : book.getChapterNum()) + " 章");
        ImageManager.bindImage((ImageView) row.findViewById(R.id.mainimage), book.getMainImage());
        return row;
    }
}
