/*
 * Lists BookMsg entries with their content and formatted time; entries are appended one at a time,
 * each followed by a redraw.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.R;

import java.util.List;

/**
 * Comment rows of the book detail page.
 */
public class BookDetailMsgAdapter extends ListItemAdapter<BookMsg> {

    public BookDetailMsgAdapter(Context context, List<BookMsg> msgs) {
        super(context, msgs);
    }

    public void clear() {
        // Sends no notification, so the view updates at the next add or notifyDataSetChanged.
        items.clear();
    }

    public void add(BookMsg msg) {
        items.add(msg);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(R.layout.novel_rbook_detail_msg_row, convertView, parent);
        // The stored long time is formatted through TimeUtils.getDateStr.
        BookMsg msg = getItem(position);
        ((TextView) row.findViewById(R.id.content)).setText(msg.getContent());
        ((TextView) row.findViewById(R.id.time)).setText(TimeUtils.getDateStr(msg.getTime()));
        return row;
    }
}
