/*
 * Binds BookMark items to rows with chapter name, excerpt and formatted time, in day or night
 * colours taken from SystemDataMan.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.base.view.ListItemAdapter;
import com.tormevex.tbook.R;
import com.tormevex.tbook.online.data.BookMark;
import com.tormevex.tbook.online.data.SystemDataMan;

import java.util.List;

/**
 * Bookmark rows of the reader's drawer: chapter name, text excerpt and time.
 */
public class BookMarksAdapter<T> extends ListItemAdapter<T> {
    private String bookId;

    public BookMarksAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(R.layout.txt_item_bookmark, convertView, parent);
        // Items must be BookMark, or this cast throws.
        BookMark mark = (BookMark) getItem(position);
        // Read on each bind, so a night-mode switch shows at the next redraw.
        boolean night = SystemDataMan.getSystemDataMan().getDayNight() == 1;
        convertView.setBackgroundColor(night ? 0xff2b2b2b : 0xffffffff);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView text = (TextView) convertView.findViewById(R.id.tv_text);
        name.setText(mark.getChapterName());
        name.setTextColor(night ? 0xff999999 : 0xff333333);
        text.setText(mark.getText());
        // The excerpt is drawn dimmer than the chapter name in both modes.
        text.setTextColor(night ? 0xff777777 : 0xff666666);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.getDateStr(mark.getTime()));
        return convertView;
    }
}
