/*
 * Checks text against simple input rules (blank, mobile number, letter and digit mix, ID card
 * number) and reads the app's version name. The format checks return false on null rather than
 * throwing.
 */
package com.platform.as.conscription.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtil {

    /**
     * null, empty or only white space counts as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 手机号：11位数字，以1开头
     */
    public static boolean isMobile(String str) {
        // matches needs the whole string to fit, so "13800000001" passes while a 12-digit number
        // or one starting with 2 fails.
        return str != null && str.matches("1\\d{10}");
    }

    /**
     * 密码必须包含数字和字母
     */
    public static boolean isMatchPwd(String str) {
        return str != null && str.matches(".*[a-zA-Z].*") && str.matches(".*\\d.*");
    }

    /**
     * 身份证号：18位，前17位数字，最后一位数字或X
     */
    public static boolean isIdCard(String str) {
        return str != null && str.matches("\\d{17}[\\dX]");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package name the manager cannot find gives an empty string rather than an
            // exception.
            return "";
        }
    }
}
