/*
 * Wraps the "conscription" SharedPreferences as a process-wide singleton, which init must create
 * before getInstance returns anything but null. Getters read the account, uid, first-run and login
 * values with fixed defaults. Setters share one Editor and commit each change synchronously.
 */
package com.platform.as.conscription.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * Null until the first init; each later init replaces it with a fresh instance.
     */
    private static PreferenceUtil instance;
    private SharedPreferences pref = null;
    /**
     * One Editor is reused by all setters; because the setters are synchronized, one put and its
     * commit cannot interleave with another setter's.
     */
    private SharedPreferences.Editor editor = null;

    private static String CURRENT_ACCOUNT = "account";
    private static String UID = "uid";
    private static String IS_FIRST = "isFirst";
    private static String IS_LOGIN = "isLogin";

    public static PreferenceUtil getInstance() {
        return instance;
    }

    /**
     * The Editor is created here but committed later by the setters, hence the lint suppression.
     */
    @SuppressLint("CommitPrefEdits")
    public static void init(Context context) {
        instance = new PreferenceUtil();
        instance.pref = context.getSharedPreferences("conscription", Context.MODE_PRIVATE);
        instance.editor = instance.pref.edit();
    }

    public String getCurrentAccount() {
        return pref.getString(CURRENT_ACCOUNT, null);
    }

    public synchronized void setCurrentAccount(String current) {
        editor.putString(CURRENT_ACCOUNT, current);
        // commit blocks until the write reaches disk, unlike apply.
        editor.commit();
    }

    public int getCurrentUid() {
        return pref.getInt(UID, 0);
    }

    public synchronized void setCurrentUid(int current) {
        editor.putInt(UID, current);
        editor.commit();
    }

    public boolean getIsFirst() {
        // Defaults to true, so a fresh install reads as a first launch until setIsFirst(false) is
        // stored.
        return pref.getBoolean(IS_FIRST, true);
    }

    public synchronized void setIsFirst(boolean current) {
        editor.putBoolean(IS_FIRST, current);
        editor.commit();
    }

    public boolean getIsLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public synchronized  void setIsLogin(boolean current) {
        editor.putBoolean(IS_LOGIN, current);
        editor.commit();
    }

}
