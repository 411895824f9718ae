// Stand-in for the JPush demo's SharePerfenceUtils (com.example.jpushdemo): written from the app's calls.
package com.example.jpushdemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisavan.xxgram.base.BaseApplication;

/**
 * Push settings (e.g. the registration id "jpregid") in SharedPreferences; "" when absent.
 */
public class SharePerfenceUtils {

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
