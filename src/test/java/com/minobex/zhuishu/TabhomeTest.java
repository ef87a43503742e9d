/*
 * Tests the shelf screen Tabhome: the count of consecutive sign-in days, the list of default
 * books, opening a book, removing one by long press, and the update dialog from both the automatic
 * and the manual check. openShelf waits until novelAdapter holds both books and the update dialog
 * has appeared, so every test starts from the same loaded state. started drains the application's
 * queue of started intents, so one call consumes every intent queued up to the match.
 */
package com.minobex.zhuishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.TimeUtils;
import com.tormevex.tbook.online.TxtBookBrowserActivity;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabhomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.startServer();
    }

    /** A new shelf: the default books (1 and 5) arrive, and the update check shows its dialog. */
    private Tabhome openShelf() {
        Tabhome tabhome = Robolectric.buildActivity(Tabhome.class).setup().get();
        TestEnv.await(() -> tabhome.novelAdapter.getCount() == 2 && ShadowAlertDialog.getLatestAlertDialog() != null);
        return tabhome;
    }

    private static ListView list(Tabhome tabhome) {
        return (ListView) tabhome.findViewById(R.id.topicList);
    }

    private boolean started(String className) {
        Intent intent;
        // An intent with a component is matched by class name, and one without, such as the
        // download's ACTION_VIEW, is matched by action. Each intent checked is removed from the
        // queue whether it matches or not.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null ? intent.getComponent().getClassName().equals(className)
                    : className.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsDefaultBooksAndCountsSignDays() {
        ETMan.getMananger().setContext(app);
        // 86400000 ms is one day, so the last sign day is yesterday. With 4 days counted, opening
        // the shelf today makes it day 5.
        SuperDataMan.savePref("sign_last_day", TimeUtils.getDateStr(System.currentTimeMillis() - 86400000L));
        SuperDataMan.savePref("sign_days", "4");
        Tabhome tabhome = openShelf();
        assertEquals("第 5 天", ((TextView) tabhome.findViewById(R.id.info)).getText().toString());

        ListView list = list(tabhome);
        // The list holds one row more than the two books in novelAdapter, and the books sit at
        // positions 1 and 2.
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        assertEquals(((Book) list.getItemAtPosition(1)).getTitle(), title);
        // Any title contained in this string is accepted, so the check does not depend on which
        // default book comes first.
        assertTrue("春风十里山海行".contains(title));

        list.performItemClick(row, 1, 0);
        // The reader starts after asynchronous work, hence the wait instead of a direct read of
        // the queue.
        TestEnv.await(() -> started(TxtBookBrowserActivity.class.getName()));
    }

    @Test
    public void longPressRemovesBook() {
        Tabhome tabhome = openShelf();
        ListView list = list(tabhome);
        Book book = (Book) list.getItemAtPosition(2);
        // The listener is called directly with a null view, and the positive button of the dialog
        // it opens confirms the removal.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.await(() -> tabhome.novelAdapter.getCount() == 1);
        assertFalse(BookHSQLDataMan.getDbDataManager().isExistBook(book.getId()));

        // with the shelf empty, a pull to refresh has nothing to ask and ends at once
        BookHSQLDataMan.getDbDataManager().removeFavoriteBook(((Book) list.getItemAtPosition(1)).getId());
        tabhome.refreshLayout.setRefreshing(true);
        tabhome.onRefresh();
        assertFalse(tabhome.refreshLayout.isRefreshing());
    }

    @Test
    public void updateDialogThenManualCheckDownloads() {
        Tabhome tabhome = openShelf();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from the version data served by the update check.
        assertEquals("发现新版本：1.1.0 2", shadowOf(shown).getTitle().toString());
        shown.dismiss();

        tabhome.findViewById(R.id.moreBtn).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The manual check builds a new dialog rather than showing the dismissed one again.
        assertNotSame(shown, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the download as an ACTION_VIEW intent, which started finds by
        // its action.
        TestEnv.await(() -> started(Intent.ACTION_VIEW));
    }
}
