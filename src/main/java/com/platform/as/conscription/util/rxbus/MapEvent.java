/*
 * Specialises the event so that its payload is itself a string-keyed map. It overrides every typed
 * getter to read from data instead of the parent's private extras map.
 */
package com.platform.as.conscription.util.rxbus;

import android.support.v4.util.ArrayMap;

import com.platform.as.conscription.util.MapUtil;

import java.util.Map;

public class MapEvent extends Event<Map<String,Object>> {
    private Map<String,Object> map = new ArrayMap<>();
    public MapEvent(String code) {
        super(code);
        // Points the payload at this instance's own empty ArrayMap. The getters read from it until
        // the public data field is reassigned.
        data = map;
    }

    @Override
    public Object get(String key){
        return MapUtil.get(data, key);
    }
    public int getInt(String key){
        return MapUtil.getInt(data, key);
    }
    public int getInt(String key,int number){
        return MapUtil.getInt(data, key, number);
    }
    public long getLong(String key){
        return MapUtil.getLong(data, key);
    }
    public long getLong(String key, long defLong){
        return MapUtil.getLong(data, key, defLong);
    }
    public double getDouble(String key){
        return MapUtil.getDouble(data, key);
    }
    public double getDouble(String key, double defDouble){
        return MapUtil.getDouble(data, key, defDouble);
    }
    public String getString(String key){
        return MapUtil.getString(data, key);
    }
    public String getString(String key, String defStr){
        return MapUtil.getString(data, key, defStr);
    }
    public Boolean getBoolean(String key){
        return MapUtil.getBoolean(data, key);
    }
    public Boolean getBoolean(String key,boolean defBoolean){
        return MapUtil.getBoolean(data, key, defBoolean);
    }
}
