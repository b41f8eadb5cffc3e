package com.torsavex.crm.tech.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Removes every entry whose key or value is null.
     */
    public static void removeNullEntry(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<?, ?> entry = it.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                it.remove();
            }
        }
    }

    /**
     * Splits comma-separated text into a list, e.g. "a,b" gives [a, b]; null or "" gives an empty list.
     */
    public static List<String> toList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            list.add(item);
        }
        return list;
    }
}
