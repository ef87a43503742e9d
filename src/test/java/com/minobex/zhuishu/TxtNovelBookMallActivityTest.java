/*
 * Tests the book mall TxtNovelBookMallActivity and its two TxtNovelBookTopFragment tabs, keyed by
 * their gender field, "nansheng" and "nvsheng". awaitTabs scans the fragment manager again on
 * every poll, because fragments attach and lists fill asynchronously. It must run again after a
 * recreate, since the activity and its fragments are then new objects. The tests cover the rows
 * built from the server's categories, switching tabs, opening a book's detail, splitting a cached
 * config into rows of three, and refreshing while offline.
 */
package com.minobex.zhuishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.TestEnv;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.Books;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TxtNovelBookMallActivityTest {
    private ActivityController<TxtNovelBookMallActivity> controller;
    private TxtNovelBookMallActivity activity;
    private final Map<String, TxtNovelBookTopFragment> tabs = new HashMap<String, TxtNovelBookTopFragment>();

    /** Opens the mall and waits for both tabs to show the server's rows: per category a title row and one row of its two books. */
    @Before
    public void openMall() {
        TestEnv.startServer();
        controller = Robolectric.buildActivity(TxtNovelBookMallActivity.class).setup();
        awaitTabs();
    }

    private void awaitTabs() {
        activity = controller.get();
        // Clearing the map drops fragments of an earlier activity, so stale tabs cannot satisfy
        // the size check.
        tabs.clear();
        TestEnv.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TxtNovelBookTopFragment) {
                    tabs.put(((TxtNovelBookTopFragment) f).gender, (TxtNovelBookTopFragment) f);
                }
            }
            // Five rows means the head row plus two categories of two rows each: 1 + 2 × 2 = 5.
            // The title rows are therefore at positions 1 and 3.
            return tabs.size() == 2 && list("nansheng").getCount() == 5 && list("nvsheng").getCount() == 5;
        });
    }

    private ListView list(String gender) {
        // Each list lives in its fragment's view, so the fragment must have a view by the time
        // this is called.
        return (ListView) tabs.get(gender).getView().findViewById(R.id.topicList);
    }

    private Books row(String gender, int position) {
        return (Books) list(gender).getItemAtPosition(position);
    }

    @Test
    public void bothTabsListRowsAndTapOpensDetail() {
        assertEquals("玄幻", row("nansheng", 1).getType());
        assertEquals("古风", row("nvsheng", 3).getType());

        activity.findViewById(R.id.introBtn).performClick();
        // The intro button switches the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.bookmallpager)).getCurrentItem());

        ListView list = list("nvsheng");
        // Row 2 is the book row of the first female category. With only two books its third cell
        // is INVISIBLE, so the row keeps its three-cell layout, and clicking cell 1 opens the
        // second book.
        ViewGroup cells = (ViewGroup) list.getAdapter().getView(2, null, list);
        assertEquals(View.INVISIBLE, cells.getChildAt(2).getVisibility());
        cells.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelBookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(row("nvsheng", 2).getBooks().get(1).getId(), intent.getSerializableExtra("bookId"));
    }

    @Test
    public void categoriesBreakIntoRowsOfThree() {
        StringBuilder seven = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // Builds the seven entries {"id":1} through {"id":7}, separated by commas.
            seven.append(i > 1 ? "," : "").append("{\"id\":").append(i).append("}");
        }
        // The cached config holds a head category, a category of seven books and an empty one.
        // loadCachedMall rebuilds the tab from this stored value, with no request to the server.
        SuperDataMan.savePref("config_book_mall_nansheng", "{\"datas\":[{\"type\":\"head\",\"bookIds\":[{\"id\":1,\"title\":\"头条\"}]},"
                + "{\"type\":\"seven\",\"bookIds\":[" + seven + "]},{\"type\":\"none\",\"bookIds\":[]}]}");
        tabs.get("nansheng").loadCachedMall();

        ListView list = list("nansheng");
        // 1 + 4 + 1: the head row; the seven-book category's title row plus rows of 3, 3 and 1
        // books; and the empty category's title row.
        assertEquals(1 + 4 + 1, list.getCount());
        // The title row of a category that has books carries no books itself.
        assertTrue(row("nansheng", 1).getBooks().isEmpty());
        // Rows 2 and 3 hold books 1–3 and 4–6, so row 3 starts with book 4.
        assertEquals(Long.valueOf(4), row("nansheng", 3).getBooks().get(0).getId());
        Books last = row("nansheng", 4);
        // Book 7 is alone in its row, but the row is padded to three, and the padding cells are
        // INVISIBLE.
        assertEquals(3, last.getBooks().size());
        assertEquals(Long.valueOf(7), last.getBooks().get(0).getId());
        ViewGroup cells = (ViewGroup) list.getAdapter().getView(4, null, list);
        assertEquals(View.VISIBLE, cells.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, cells.getChildAt(1).getVisibility());
        // the empty category's title row itself is padded to three blank books
        assertEquals(3, row("nansheng", 5).getBooks().size());
        assertEquals(null, row("nansheng", 5).getBooks().get(0).getId());
        // the head page, built before, shows the refilled head book
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = tabs.get("nansheng").getView().findViewById(R.id.viewpager);
        assertEquals("头条", ((TextView) pager.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void recreatedMallKeepsBothTabs() {
        // recreate builds a new activity and new fragments, and awaitTabs passing again shows that
        // both tabs come back and fill.
        controller.recreate();
        awaitTabs();
    }

    @Test
    public void offlineRefreshEndsAtOnce() {
        // A null active network makes the app see itself offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TxtNovelBookTopFragment tab = tabs.get("nvsheng");
        tab.refreshLayout.setRefreshing(true);
        tab.onRefresh();
        assertFalse(tab.refreshLayout.isRefreshing());
    }
}
