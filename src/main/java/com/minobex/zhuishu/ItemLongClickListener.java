/*
 * On confirmation, removes the long-pressed book from the favorites table and reloads the shelf.
 */
package com.minobex.zhuishu;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.tormevex.base.util.DialogUtils;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

/**
 * A long press on a shelf book asks whether to remove it from the shelf.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Tabhome activity;

    ItemLongClickListener(Tabhome activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Book)) {
            // Returning false for header and ad rows leaves the long press unhandled.
            return false;
        }
        // Final so the dialog callback can use it.
        final Book book = (Book) item;
        DialogUtils.showConfirmNormalDia("删除书籍", "把《" + book.getTitle() + "》从书架删除？",
                "删除", "取消", activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BookHSQLDataMan.getDbDataManager().removeFavoriteBook(book.getId());
                        activity.loadShelfBooks();
                    }
                });
        // Consumes the long press, so no item click follows it.
        return true;
    }
}
