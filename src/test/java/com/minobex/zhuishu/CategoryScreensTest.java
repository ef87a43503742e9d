/*
 * Checks the two category screens: the list in TxtNovelBookCategoryActivity, filled either from
 * the server or from menus cached in preferences, and the grid in BookCategoryActivity, which lays
 * each top-level category out in rows of four. MENUS holds two top-level entries and their
 * children, plus a child of a missing parent and an entry under parent 0, so the tests can see
 * what gets dropped.
 */
package com.minobex.zhuishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.data.DuShuCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /**
     * The preference key from which the category screens read their cached menus.
     */
    private static final String KEY = "voalisten_index_category_menus";
    private static final String MENUS = "[{\"id\":1,\"parentId\":-1,\"name\":\"玄幻\"},{\"id\":11,\"parentId\":1,\"name\":\"东方玄幻\"},"
            + "{\"id\":12,\"parentId\":1,\"name\":\"异世大陆\"},{\"id\":2,\"parentId\":-1,\"name\":\"都市\"},{\"id\":21,\"parentId\":2,\"name\":\"都市生活\"},"
            + "{\"id\":31,\"parentId\":9,\"name\":\"孤儿\"},{\"id\":40,\"parentId\":0,\"name\":\"零\"}]";

    @Before
    public void setUp() {
        TestEnv.startServer();
        // Points ETMan at this test's application, so code that reads its context uses it.
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void categoryListFillsFromServerAndOpensGrid() {
        TxtNovelBookCategoryActivity a = Robolectric.setupActivity(TxtNovelBookCategoryActivity.class);
        // Waits for the server data, then expects the refresh indicator to be off and the first
        // item to be a top-level category with children attached.
        TestEnv.await(() -> a.categoryAdapter.getCount() > 0);
        assertTrue(!a.refreshLayout.isRefreshing());
        DuShuCategory top = (DuShuCategory) a.categoryAdapter.getItem(0);
        assertEquals(-1L, (long) top.getParentId());
        assertTrue(top.datas.size() > 0);
        ListView list = a.findViewById(R.id.xListView);
        // Clicking row 0 must start the grid activity.
        list.performItemClick(null, 0, 0);
        assertEquals(BookCategoryActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryListFillsFromPrefCache() {
        SuperDataMan.savePref(KEY, MENUS);
        TxtNovelBookCategoryActivity a = Robolectric.setupActivity(TxtNovelBookCategoryActivity.class);
        // From the cache the list is ready without waiting; it shows only the two top-level
        // entries, with their children's names joined by " | ".
        assertTrue(!a.refreshLayout.isRefreshing());
        assertEquals(2, a.categoryAdapter.getCount());
        ListView list = a.findViewById(R.id.xListView);
        TextView children = list.getAdapter().getView(0, null, list).findViewById(R.id.children);
        assertEquals("东方玄幻 | 异世大陆", children.getText().toString());
    }

    @Test
    public void gridFillsFromCacheThenServer() {
        SuperDataMan.savePref(KEY, MENUS);
        ActivityController<BookCategoryActivity> c = Robolectric.buildActivity(BookCategoryActivity.class).create();
        // After create alone, the grid already shows the cached menus.
        GridView grid = c.get().findViewById(R.id.topicList);
        // 玄幻: 1 + 3 blanks, 2 children + 2 blanks; 都市: 1 + 3 blanks, 1 child + 3 blanks; orphans and parentId 0 dropped
        assertEquals(16, grid.getAdapter().getCount());
        assertEquals("玄幻", ((DuShuCategory) grid.getAdapter().getItem(0)).getName());
        // Index 7 is the last blank of the 玄幻 block: 0 is 玄幻, 1-3 are blanks, 4-5 are children and
        // 6-7 are blanks, so 都市 starts at 8.
        assertEquals(null, ((DuShuCategory) grid.getAdapter().getItem(7)).getName());
        assertEquals("都市", ((DuShuCategory) grid.getAdapter().getItem(8)).getName());
        c.start().resume();
        // Server data has replaced the cache once the first cell is no longer 玄幻, and the rows
        // must still be whole.
        TestEnv.await(() -> !"玄幻".equals(((DuShuCategory) grid.getAdapter().getItem(0)).getName()));
        assertTrue(grid.getAdapter().getCount() > 0);
        assertEquals(0, grid.getAdapter().getCount() % 4);
    }

    @Test
    public void gridAddsNoBlanksAfterWholeRows() {
        BookCategoryActivity a = Robolectric.setupActivity(BookCategoryActivity.class);
        List<DuShuCategory> four = new Gson().fromJson("[{\"id\":1,\"parentId\":-1},{\"id\":2,\"parentId\":1},{\"id\":3,\"parentId\":1},"
                + "{\"id\":4,\"parentId\":1},{\"id\":5,\"parentId\":1}]", new TypeToken<List<DuShuCategory>>() { }.getType());
        // One top-level entry plus three blanks fills the first row, and four children fill the
        // second, so there are 8 cells and no padding.
        a.showCategories(four);
        assertEquals(8, ((GridView) a.findViewById(R.id.topicList)).getAdapter().getCount());
    }
}
