/*
 * A static wrapper around one private SharedPreferences file named "config". init must run before
 * any other method, because sp and editor stay null until it does. Writes choose the editor method
 * from the value's runtime class and commit synchronously. Reads choose the getter from the class
 * of the default value. Every write goes through the single editor created in init.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * share_pref一个工具类
 */
public final class SPUtils {
    //文件名
    private static final String FILE_NAME = "config";
    /**
     * Shared by all static methods and set only in init.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    //初始化
    public static void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    /**
     * sp存入数据
     * @param k 键
     * @param v 值
     */
    public static void set(String k,Object v){
        // Dispatches on the simple class name; for example, set("age", 5) autoboxes to Integer and
        // calls putInt. Other classes, such as Double or TreeSet, are not stored, although commit
        // still runs. A null v throws NullPointerException.
        String type = v.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(k,(String)v);
        }else if ("Integer".equals(type)) {
            editor.putInt(k,(Integer)v);
        }else if ("Boolean".equals(type)) {
            editor.putBoolean(k,(Boolean)v);
        }else if ("Float".equals(type)) {
            editor.putFloat(k,(Float)v);
        }else if ("Long".equals(type)) {
            editor.putLong(k,(Long)v);
        }else if ("HashSet".equals(type)) {
            editor.putStringSet(k,(Set<String>)v);
        }
        // commit writes to disk synchronously on the calling thread. Its boolean result is
        // ignored.
        editor.commit();
    }
    /**
     * sp获取数据
     * @param k 键
     * @param defaultV 默认值
     * @return 返回对应的值
     */
    public static Object get(String k,Object defaultV){
        // The return type follows the default; for example, get("n", 0L) returns a Long. A default
        // of an unmatched class returns null.
        String type = defaultV.getClass().getSimpleName();
        if ("String".equals(type)) {
            return sp.getString(k,(String)defaultV);
        }else if ("Integer".equals(type)) {
            return sp.getInt(k,(Integer)defaultV);
        }else if ("Boolean".equals(type)) {
            return sp.getBoolean(k,(Boolean)defaultV);
        }else if ("Float".equals(type)) {
            return sp.getFloat(k,(Float)defaultV);
        }else if ("Long".equals(type)) {
            return sp.getLong(k,(Long)defaultV);
        }else if ("HashSet".equals(type)) {
            // For sets, the given default is not used, so a missing key returns null.
            return sp.getStringSet(k,null);
        }
        return null;
    }
    //获取String类型的值
    public static String getString(String k){
        // A missing key yields "", and the sibling getters below yield false, 0 and 0L.
        return sp.getString(k, "");
    }
    //获取boolean类型的值
    public static Boolean getBoolean(String k){
        return sp.getBoolean(k, false);
    }
    //获取int的值
    public static int getInt(String k){
        return  sp.getInt(k, 0);
    }
    //获取Long的值
    public static long getLong(String k){
        return  sp.getLong(k, 0L);
    }

    public static Set<String> getSetList(String k){
        // Returns an empty set rather than null when the key is missing; a copy, since the
        // stored instance must not be edited.
        return  new HashSet<>(sp.getStringSet(k,new HashSet<String>()));
    }
    //清空
    public static void clear(){
        // Removes every key in the "config" file, and the commit persists the removal at once.
        editor.clear();
        editor.commit();
    }
}
