/*
 * Opens the tapped shelf book in TxtBookBrowserActivity by its id.
 */
package com.minobex.zhuishu;

import android.view.View;
import android.widget.AdapterView;

import com.tormevex.tbook.online.TxtBookBrowserActivity;
import com.tormevex.tbook.online.data.Book;

/**
 * A tapped shelf book opens in the reader. The list maps its position through the header and
 * adAdapter, so header and ad rows give no Book.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final Tabhome activity;

    ItemClickListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition goes through the wrapping adapters, so header and ad positions return
        // something other than a Book and are skipped.
        if (item instanceof Book) {
            TxtBookBrowserActivity.openByBookId(((Book) item).getId(), activity);
        }
    }
}
