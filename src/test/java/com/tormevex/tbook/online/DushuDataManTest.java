/*
 * Checks that listCategorys fetches six categories, hands them to the listener and stores them
 * under the preference key voalisten_index_category_menus, from which loadMenus reads. loadMenus
 * is empty before the fetch and holds six entries after it.
 */
package com.tormevex.tbook.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.base.util.ReflectionUtil;
import com.tormevex.tbook.online.data.DuShuCategory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DushuDataManTest {
    @Test
    public void categoriesAreStoredUnderTheMenuKey() throws Exception {
        TestEnv.startServer();
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
        assertTrue(DushuDataMan.getDataMan().loadMenus().isEmpty());
        final Object[] got = new Object[1];
        DushuDataMan.getDataMan().listCategorys(new PullListener() {
            public void onFinish(Object data) {
                got[0] = data;
            }

            public void onError(int errNo, Object data) {
            }

            public void onFailedAfterTryALL() {
            }
        });
        TestEnv.await(() -> got[0] != null);
        assertEquals(6, ((List<?>) got[0]).size());
        // read back the way TxtNovelBookCategoryActivity.loadCategories does
        String stored = SuperDataMan.getPref("voalisten_index_category_menus", "[]");
        // The stored value is a bare JSON array, so it is wrapped as {"datas": ...}, because
        // fillMapByReflect only maps arrays held under object keys.
        List<DuShuCategory> cs = (List<DuShuCategory>) ReflectionUtil.fillMapByReflect(DuShuCategory.class,
                new JSONObject("{\"datas\":" + stored + "}")).get("datas");
        assertEquals(6, cs.size());
        // The first category is top level, with parentId -1. The third, id 11, sits under parent
        // 1.
        assertEquals(Long.valueOf(-1), cs.get(0).getParentId());
        assertEquals(11L, cs.get(2).getId());
        assertEquals(Long.valueOf(1), cs.get(2).getParentId());
        assertEquals("玄幻", cs.get(2).getName());
        assertEquals(6, DushuDataMan.getDataMan().loadMenus().size());
    }
}
