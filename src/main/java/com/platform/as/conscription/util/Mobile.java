/*
 * Copies the display's pixel width, density and font scaled density into static fields. They read
 * 0 until init runs with a context, and each call overwrites them.
 */
package com.platform.as.conscription.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen figures, taken from the display metrics at start.
 */
public class Mobile {
    public static int SCREEN_WIDTH;
    public static float DENSITY;
    public static float SCALED_DENSITY;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        DENSITY = metrics.density;
        SCALED_DENSITY = metrics.scaledDensity;
    }
}
