package com.prisavan.xxgram.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

    /**
     * The top-level keys of a JSON object with their values as text (JSON null as ""). The map
     * is mutable; an unparsable text gives an empty map.
     */
    public static Map<String, String> jsonStrToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                map.put(key, value == JSONObject.NULL ? "" : value.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
