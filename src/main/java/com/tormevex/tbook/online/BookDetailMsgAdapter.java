package com.tormevex.tbook.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevex.tbook.R;

import java.util.List;

/**
 * Comment rows of the book detail page.
 */
public class BookDetailMsgAdapter extends BaseAdapter {
    private Context context;
    private List<BookMsg> msgs;

    public BookDetailMsgAdapter(Context context, List<BookMsg> msgs) {
        this.context = context;
        this.msgs = msgs;
    }

    public void clear() {
        msgs.clear();
    }

    public void add(BookMsg msg) {
        msgs.add(msg);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.novel_rbook_detail_msg_row, parent, false);
        }
        BookMsg msg = msgs.get(position);
        ((TextView) convertView.findViewById(R.id.content)).setText(msg.getContent());
        ((TextView) convertView.findViewById(R.id.time)).setText(TimeUtils.getDateStr(msg.getTime()));
        return convertView;
    }
}
