/*
 * Carries a string code and an optional typed payload for the RxJava bus, plus a private key-value
 * map for extra parameters. put stores an entry and returns the same event, so calls can be
 * chained. Each typed getter passes that map to MapUtil, and the overloads pass a fallback value
 * along with it.
 */
package com.platform.as.conscription.util.rxbus;

import android.support.v4.util.ArrayMap;

import com.platform.as.conscription.util.MapUtil;

import java.util.Map;

/**
 * 描述：RxJava响应通道实体
 */
public class Event<T> {
    public String code = "";
    public T data;
    /**
     * Holds only the extras added through put. It is separate from data and starts empty for every
     * event.
     */
    private Map<String,Object> map = new ArrayMap<>();
    public Event(String code) {
        this.code = code;
    }
    public Event(String code, T data) {
        this.code = code;
        this.data = data;
    }
    public Event(){}
    public Event<T> put(String key, Object object){
        map.put(key, object);
        return this;
    }
    /**
     * Compares the exact runtime class, so a MapEvent passed Event.class returns false.
     */
    public <C extends Event> boolean equals(Class<C> clazz){
        return this.getClass() == clazz;
    }
    public Object get(String key){
        return MapUtil.get(map, key);
    }
    public int getInt(String key){
        return MapUtil.getInt(map, key);
    }
    public int getInt(String key,int number){
        return MapUtil.getInt(map, key, number);
    }
    public long getLong(String key){
        return MapUtil.getLong(map, key);
    }
    public long getLong(String key, long defLong){
        return MapUtil.getLong(map, key, defLong);
    }
    public double getDouble(String key){
        return MapUtil.getDouble(map, key);
    }
    public double getDouble(String key, double defDouble){
        return MapUtil.getDouble(map, key, defDouble);
    }
    public String getString(String key){
        return MapUtil.getString(map, key);
    }
    public String getString(String key, String defStr){
        return MapUtil.getString(map, key, defStr);
    }
    public Boolean getBoolean(String key){
        return MapUtil.getBoolean(map, key);
    }
    public Boolean getBoolean(String key,boolean defBoolean){
        return MapUtil.getBoolean(map, key, defBoolean);
    }
}
