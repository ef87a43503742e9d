/*
 * List adapter for related books on the detail page. Each cell is built from
 * novel_rbook_relevant_cell, and the book's main image and title are bound into its cover and
 * title views.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.util.ImageManager;
import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.R;
import com.tormevex.tbook.online.data.Book;

import java.util.List;

/**
 * Cover and title cells of the related books on the detail page.
 */
public class RelevantBookAdapter<T> extends ListItemAdapter<T> {

    public RelevantBookAdapter(Context context, List<T> books) {
        super(context, books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // row handles the choice between the reused convertView and a new inflation.
        View cell = row(R.layout.novel_rbook_relevant_cell, convertView, parent);
        // The cast assumes every item is a Book. Any other item type throws ClassCastException.
        Book book = (Book) getItem(position);
        // Image loading is handed to ImageManager, so the cover may appear after getView returns.
        ImageManager.bindImage((ImageView) cell.findViewById(R.id.cover), book.getMainImage());
        ((TextView) cell.findViewById(R.id.title)).setText(book.getTitle());
        return cell;
    }
}
