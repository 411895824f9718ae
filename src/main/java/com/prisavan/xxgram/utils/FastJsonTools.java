package com.prisavan.xxgram.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonTools {

    /**
     * Null for text that does not parse into the class (every socket frame comes through here).
     */
    public static <T> T getPerson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never null: callers iterate the result directly.
     */
    public static <T> List<T> getPersons(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
