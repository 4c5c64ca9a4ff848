/*
 * Reads styled attribute values from a TypedArray, first checking whether the attribute holds a
 * resource reference. A non-zero resource id is resolved through the Context's resources;
 * otherwise the inline value is read from the TypedArray. The short overloads pass 0 or no
 * default.
 */
package com.platform.as.conscription.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleableRes;
import android.support.v4.content.ContextCompat;

public class TypedArrayUtil {

    public static int getDimension(Context context, TypedArray typedArray, @StyleableRes int index) {
        return getDimension(context,typedArray,index,0);
    }

    public static int getDimension(Context context, TypedArray typedArray, @StyleableRes int index, int defaultValue) {
        // getResourceId returns 0 when the attribute is unset or holds a literal such as 12dp
        // rather than a @dimen reference.
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            // Inline values use getDimensionPixelSize, which rounds and keeps a non-zero size at
            // least 1 px. References use getDimensionPixelOffset, which truncates, so 1.6 px gives
            // 2 inline but 1 through a reference.
            return typedArray.getDimensionPixelSize(index, defaultValue);
        } else {
            return context.getResources().getDimensionPixelOffset(resourceId);
        }
    }

    public static String getString(Context context, TypedArray typedArray, @StyleableRes int index){
        int resourceId = typedArray.getResourceId(index, 0);
        String string;
        if (resourceId == 0) {
            // An unset attribute yields null here, and this overload returns it unchanged.
            string = typedArray.getString(index);
        } else {
            string = context.getResources().getString(resourceId);
        }
        return string;
    }
    public static String getString(Context context, TypedArray typedArray, @StyleableRes int index, String defaultValue) {
        int resourceId = typedArray.getResourceId(index, 0);
        String string;
        if (resourceId == 0) {
            string = typedArray.getString(index);
        } else {
            string = context.getResources().getString(resourceId);
        }
        // Only null falls back to defaultValue; an empty string is returned as it is.
        return string == null ? defaultValue : string;
    }


    /**
     * 获取color属性颜色
     *
     * @param context    context
     * @param typedArray typedArray
     * @param index      index
     * @return color
     */
    public static int getColor(Context context, TypedArray typedArray, @StyleableRes int index) {
        return getColor(context, typedArray, index, 0);
    }
    /**
     * 获取color属性颜色
     *
     * @param context         context
     * @param typedArray      typedArray
     * @param index           index
     * @param defaultColor defaultColor
     * @return color
     */
    public static int getColor(Context context, TypedArray typedArray, @StyleableRes int index, int defaultColor) {
        int resourceId = typedArray.getResourceId(index, 0);
        int color;
        if (resourceId == 0) {
            // With no reference, an unset attribute returns defaultColor directly.
            color = typedArray.getColor(index, defaultColor);
        } else {
            color = ContextCompat.getColor(context,resourceId);

        }

        // A resolved color of 0, fully transparent black, is replaced by defaultColor, so
        // transparent is returned only when defaultColor is itself 0.
        if (color == 0) {
            color = defaultColor;
        }
        return color;
    }

}
