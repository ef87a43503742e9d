/*
 * Singleton that requests the category list from the categories endpoint and caches the response
 * under KEY_MENUS through caching. loadMenus later parses that stored JSON back into DuShuCategory
 * objects without a network call.
 */
package com.tormevex.tbook.online;

import com.google.gson.reflect.TypeToken;
import com.tormevex.base.ETMan;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.lang.reflect.Type;
import java.util.List;

/** The category list, fetched and kept under the pref key the category screen reads. */
public class DushuDataMan extends SuperDataMan {
    private static final String KEY_MENUS = "voalisten_index_category_menus";
    /**
     * The TypeToken keeps the List element type, so Gson builds DuShuCategory objects rather than
     * generic maps.
     */
    private static final Type LIST = new TypeToken<List<DuShuCategory>>() {
    }.getType();
    private static DushuDataMan dataMan;

    /**
     * Created lazily. The method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized DushuDataMan getDataMan() {
        if (dataMan == null) {
            dataMan = new DushuDataMan();
        }
        return dataMan;
    }

    public void listCategorys(PullListener listener) {
        get("categories", LIST, caching(KEY_MENUS, listener));
    }

    public List<DuShuCategory> loadMenus() {
        // When nothing is stored, the "[]" default parses to an empty list, not null.
        return ETMan.getMananger().getGson().fromJson(getPref(KEY_MENUS, "[]"), LIST);
    }
}
