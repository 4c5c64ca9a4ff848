/*
 * Typed lookups in a Map that tolerate a null map. get returns null for a null map, and each typed
 * getter converts the found value through ObjectUtil. The default is used only when the map is
 * null or the key is absent or maps to null.
 */
package com.platform.as.conscription.util;

import java.util.Map;

public class MapUtil {
    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    public static <K, V> V get(Map<K, V> map, K key) {
        return map == null ? null : map.get(key);
    }

    public static <K, V> int getInt(Map<K, V> map, K key) {
        return getInt(map, key, 0);
    }

    /**
     * A present, non-null value is parsed via ObjectUtil and NumberUtil, so defaultValue does not
     * cover unparseable text.
     */
    public static <K, V> int getInt(Map<K, V> map, K key, int defaultValue) {
        return ObjectUtil.toInt(get(map, key), defaultValue);
    }

    public static <K, V> long getLong(Map<K, V> map, K key) {
        return getLong(map, key, 0L);
    }

    public static <K, V> long getLong(Map<K, V> map, K key, long defaultValue) {
        return ObjectUtil.toLong(get(map, key), defaultValue);
    }

    public static <K, V> double getDouble(Map<K, V> map, K key) {
        // The int literal 0 widens to 0.0 as the double default.
        return getDouble(map, key, 0);
    }

    public static <K, V> double getDouble(Map<K, V> map, K key, double defaultValue) {
        return ObjectUtil.toDouble(get(map, key), defaultValue);
    }

    public static <K, V> String getString(Map<K, V> map, K key) {
        return getString(map, key, null);
    }

    public static <K, V> String getString(Map<K, V> map, K key, String defaultValue) {
        return ObjectUtil.toString(get(map, key), defaultValue);
    }

    public static <K, V> boolean getBoolean(Map<K, V> map, K key) {
        return getBoolean(map, key, false);
    }

    /**
     * A present value gives true only if its text is "true" in any case; "1" or "yes" give false,
     * not defaultValue.
     */
    public static <K, V> boolean getBoolean(Map<K, V> map, K key, boolean defaultValue) {
        return ObjectUtil.toBoolean(get(map, key), defaultValue);
    }
}
