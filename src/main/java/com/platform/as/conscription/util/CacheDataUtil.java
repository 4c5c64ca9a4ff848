/*
 * Stores and reads strings in the private "cache_data" SharedPreferences file, under keys hashed
 * with MD5.md5Lower from a key plus an optional subKey. Each overload funnels into its
 * two-argument form, so saving without a subKey and reading with a blank one hit the same entry.
 */
package com.platform.as.conscription.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.as.conscription.ASApplication;

public class CacheDataUtil {

    private static final String SP_NAME = "cache_data";

    public static String getCacheData(String key){

        return getCacheData(key,null);
    }

    /**
     *
     * @param key 关键字,必须唯一且必须不同
     */
    public static String getCacheData(String key,String subKey) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(getKey(key,subKey),null);
    }

    public static void saveCacheData(String key,String data) {

        saveCacheData(key,null,data);
    }

    /**
     *
     * @param key 关键字,必须唯一且必须不同
     */
    public static void saveCacheData(String key,String subKey,String data) {

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(getKey(key,subKey), data);
        // apply makes the value readable in memory at once but writes it to disk asynchronously.
        editor.apply();

    }

    private static SharedPreferences getSharedPreferences() {
        return ASApplication.getInstance().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * A null or whitespace-only subKey is ignored; otherwise the hashed text is key + "_" +
     * subKey, so key "a" with subKey "b" and key "a_b" alone share one entry.
     */
    private static String getKey(String key,String subKey) {

        if (subKey != null && !"".equals(subKey.trim())){
            return MD5.md5Lower(key+"_"+subKey);
        }

        return MD5.md5Lower(key);
    }

    /**
     * Clear all data
     */
    public static void clearAllCache() {
        // commit writes synchronously on the calling thread and empties only this cache file.
        getSharedPreferences().edit().clear().commit();
    }

}
