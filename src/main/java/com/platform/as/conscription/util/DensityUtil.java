/*
 * Converts between dp, sp and pixels with Mobile's density factors, adding 0.5 before the int cast
 * to round; 3dp at density 1.5 gives 4.5 + 0.5, cast to 5.
 */
package com.platform.as.conscription.util;

public class DensityUtil {

	public static int dp2px(float value) {
		return (int) (value * Mobile.DENSITY + 0.5f);
	}
	
	public static int px2dp(float value) {
		return (int) (value / Mobile.DENSITY + 0.5f);
	}
	
	public static int px2sp(float value) {
		return (int) (value / Mobile.SCALED_DENSITY + 0.5f);
	}
	
	public static int sp2px(float value) {
		return (int) (value * Mobile.SCALED_DENSITY + 0.5f);
	}
	
}
