/*
 * Null-tolerant List helpers: size and emptiness checks treat null as empty, the add methods skip
 * a null list or value, and get returns null instead of throwing on a bad index.
 */
package com.platform.as.conscription.util;

import java.util.ArrayList;
import java.util.List;

/**
* 说明:List 操作工具类
*/

public class ListUtil {
    private ListUtil() {
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static <T> void add(List<T> list, T value) {
        if (list == null || value == null) {
            return;
        }
        list.add(value);
    }

    public static <T> void add(List<T> list, int index, T value) {
        // A negative index is skipped, but an index above the list size still reaches list.add and
        // throws IndexOutOfBoundsException.
        if (index < 0 || list == null || value == null) {
            return;
        }
        list.add(index, value);
    }

    public static <T> void addAll(List<T> list, List<T> value) {
        if (list == null || isEmpty(value)) {
            return;
        }
        list.addAll(value);
    }

    public static <T> T get(List<T> list, int index) {
        // A list of three with index 3 returns null, as does any index on a null or empty list.
        if (index < 0 || isEmpty(list) || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A null value is still added, giving a one-element list that holds null.
     */
    public static <T> List<T> valueOf(T value) {
        List<T> list = new ArrayList<T>(1);
        list.add(value);
        return list;
    }
}
