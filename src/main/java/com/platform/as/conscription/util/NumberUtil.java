/*
 * Wraps the JDK parsers for int, long, float and double so that null or malformed text returns
 * zero of that type.
 */
package com.platform.as.conscription.util;

/**
 * Text that does not parse gives 0, never an exception.
 */
public class NumberUtil {

    /**
     * Integer.parseInt already reports null as a NumberFormatException, so null gives 0 here; so
     * does text out of int range, such as "3000000000".
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
