/*
 * Converts arbitrary objects to primitives or String by first turning them into text with
 * String.valueOf. Numbers are then parsed through NumberUtil and booleans through Boolean.valueOf.
 * Each one-argument form delegates with a zero, null or false default.
 */
package com.platform.as.conscription.util;

/**
* 说明:  Object 类型处理
*/

public class ObjectUtil {
    private ObjectUtil() {
    }

    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    public static int toInt(Object obj, int defaultValue) {
        // defaultValue applies only to null input; a non-null object such as Integer 5 or "abc"
        // goes to NumberUtil.parseInt as its string form.
        return obj != null ? NumberUtil.parseInt(String.valueOf(obj)) : defaultValue;
    }

    public static long toLong(Object obj) {
        return toLong(obj, 0);
    }

    public static long toLong(Object obj, long defaultValue) {
        return obj != null ? NumberUtil.parseLong(String.valueOf(obj)) : defaultValue;
    }

    public static float toFloat(Object obj) {
        return toFloat(obj, 0);
    }

    public static float toFloat(Object obj, float defaultValue) {
        return obj != null ? NumberUtil.parseFloat(String.valueOf(obj)) : defaultValue;
    }

    public static double toDouble(Object obj) {
        return toDouble(obj, 0);
    }

    public static double toDouble(Object obj, double defaultValue) {
        return obj != null ? NumberUtil.parseDouble(String.valueOf(obj)) : defaultValue;
    }

    public static String toString(Object obj) {
        return toString(obj, null);
    }

    public static String toString(Object obj, String defaultValue) {
        // Any non-null object, including an empty string, is returned as its String.valueOf text.
        return obj != null ? String.valueOf(obj) : defaultValue;
    }

    public static boolean toBoolean(Object obj) {
        return toBoolean(obj, false);
    }

    public static boolean toBoolean(Object obj, boolean defaultValue) {
        // Boolean.valueOf(String) is true only for "true" in any case, so a non-null "yes" or 1
        // returns false rather than defaultValue.
        return obj != null ? Boolean.valueOf(String.valueOf(obj)) : defaultValue;
    }
}
