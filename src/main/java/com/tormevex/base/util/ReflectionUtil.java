/*
 * Turns a JSONObject into a map keyed like the object. Values are kept as they are, except arrays,
 * whose object items become new instances of clazz with matching fields filled by reflection. The
 * same clazz is used for the arrays under every key.
 */
package com.tormevex.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReflectionUtil {

    /** One entry per key of json; an array of objects becomes a List of clazz with fields filled by name. */
    public static Map<String, Object> fillMapByReflect(Class<?> clazz, JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    // Items that are not objects, including nested arrays, are added unchanged.
                    list.add(item instanceof JSONObject ? fill(clazz, (JSONObject) item) : item);
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }

    private static Object fill(Class<?> clazz, JSONObject json) throws JSONException {
        try {
            // clazz needs an accessible no-argument constructor, or this throws.
            Object o = clazz.newInstance();
            // Walks up to Object, so inherited fields are filled too.
            for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // isNull is true both for a missing key and for a JSON null, so such fields
                    // keep their default. Static fields are never written.
                    if (Modifier.isStatic(f.getModifiers()) || json.isNull(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    String n = f.getName();
                    // Only long, int, boolean and String fields, with their boxes, are filled;
                    // other types keep their default. A value that cannot be read as the field's
                    // type throws JSONException. For example, {"id":5,"name":null} sets an int id
                    // to 5 and leaves name alone.
                    if (t == long.class || t == Long.class) {
                        f.set(o, json.getLong(n));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(o, json.getInt(n));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(o, json.getBoolean(n));
                    } else if (t == String.class) {
                        f.set(o, json.getString(n));
                    }
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown as JSONException, so callers handle a single
            // exception type.
            throw new JSONException(e.toString());
        }
    }
}
