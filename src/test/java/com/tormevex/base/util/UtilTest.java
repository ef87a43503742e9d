/*
 * Tests two helpers: ReflectionUtil.fillMapByReflect, which turns the JSON arrays of an object
 * into lists of instances of a class, and AndroidUtils.isUpdate, which compares a version code
 * with the app's own.
 */
package com.tormevex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Both primitive and boxed fields are present, so the test also covers absent keys: a boxed
     * field stays null and a primitive one stays 0.
     */
    public static class Item {
        long id;
        Long parentId;
        int count;
        Integer rank;
        String name;
        boolean done;
    }

    @Test
    public void fillMapByReflectTurnsArraysOfObjectsIntoFilledInstances() throws Exception {
        Map<String, Object> map = ReflectionUtil.fillMapByReflect(Item.class, new JSONObject(
                "{\"datas\":[{\"id\":7,\"parentId\":-1,\"count\":3,\"rank\":2,\"name\":\"玄幻\",\"done\":true},"
                        + "{\"id\":8}],\"total\":2}"));

        // The array under "datas" becomes a List of Item, while the plain value under "total" is
        // kept as a number.
        List<Item> items = (List<Item>) map.get("datas");
        assertEquals(2, items.size());
        Item first = items.get(0);
        assertEquals(7, first.id);
        assertEquals(Long.valueOf(-1), first.parentId);
        assertEquals(3, first.count);
        assertEquals(Integer.valueOf(2), first.rank);
        assertEquals("玄幻", first.name);
        assertTrue(first.done);
        assertEquals(8, items.get(1).id);
        // The second object has no parentId, so the boxed field stays null.
        assertNull(items.get(1).parentId);
        assertEquals(2, map.get("total"));
    }

    @Test
    public void isUpdateOnlyForAHigherVersionCodeThanTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;

        // Only a strictly higher code counts: own + 1 is an update, while own and own - 1 are not.
        assertTrue(AndroidUtils.isUpdate(own + 1, app));
        assertFalse(AndroidUtils.isUpdate(own, app));
        assertFalse(AndroidUtils.isUpdate(own - 1, app));
    }
}
