/*
 * Keeps the logged-in user's profile, session and settings as strings in the private "user"
 * SharedPreferences file. init must run before any getter or setter, since they all use the static
 * mPreferences it opens; clear reopens the file itself. Every write uses commit, which writes
 * synchronously and returns whether it succeeded.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prisavan.xxgram.base.Constants;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import org.xutils.http.cookie.DbCookieStore;

public class UserCachUtil {

    private static String USER = "user";
    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
    }

    /**
     * 清除缓存
     */
    public static void clear(Context context) {
        // Opens the preferences itself, so it works even before init, and leaves mPreferences set
        // for later calls.
        mPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        mPreferences.edit().clear().commit();
    }

    public static String getSessionId() {
        return mPreferences.getString("sessionid", "");
    }

    public static boolean isLogin() {
        // Logged in means a non-empty userid is stored, so clear logs the user out.
        return !TextUtils.isEmpty(getUserId());
    }

    public static String getUserId() {
        return mPreferences.getString("userid", "");
    }

    public static String getUserName() {
        return mPreferences.getString("username", "");
    }

    public static int getSex() {
        // Stored as text and parsed on each call, with "2" when absent; a stored non-numeric value
        // makes parseInt throw NumberFormatException.
        String result = mPreferences.getString("gender", "2");
        return Integer.parseInt(result);
    }

    public static String getBirthday() {
        return mPreferences.getString("birthday", "");
    }

    public static String getSign() {
        return mPreferences.getString("personlsign", "");
    }

    public static String getPortrait() {
        return mPreferences.getString("face", "");
    }

    public static String getRongImToken() {
        return mPreferences.getString("rytoken", "");
    }

    public static String getTel() {
        return mPreferences.getString("tel", "");
    }

    public static void saveTel(String tel) {
        mPreferences.edit().putString("tel", tel).commit();
    }

    public static String getTelNation() {
        return mPreferences.getString("nation", "");
    }

    public static String getSysetting() {
        return mPreferences.getString("syssetting", "");
    }

    public static void saveSysetting(String syssetting) {
        mPreferences.edit().putString("syssetting", syssetting).commit();
    }

    public static boolean isHavePassword() {
        String result = mPreferences.getString("haspwd", "0");
        // Any stored value other than "0" counts as having a password.
        return !(result.equals("0"));
    }

    public static void savePassWord() {
        mPreferences.edit().putString("haspwd", "1").commit();
    }

    public static void saveUnlock(String unlock) {
        mPreferences.edit().putString("lockpwd", unlock).commit();
    }

    public static String getUnlock() {
        return mPreferences.getString("lockpwd", "");
    }

    public static boolean saveUserInfo(Map<String, String> map) {
        // Each entry is committed on its own, so the returned flag comes from the last commit
        // only, and an empty map returns false.
        Boolean comit = false;
        for (String key : map.keySet()) {
            String value = map.get(key);
            comit = mPreferences.edit().putString(key, value).commit();
        }
        // The login's map carries the user id: the cache paths follow it.
        Constants.initUserPaths();
        return comit;
    }

    public static String getInfo(String key) {
        if (key.equals("raise_price"))
            return mPreferences.getString(key, "0");
        return mPreferences.getString(key, "");
    }

    public static void setInfo(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public static void saveUNF() {
        List<HttpCookie> list = DbCookieStore.INSTANCE.getCookies();
        // Saves the value of the cookie at index 1 of the xUtils cookie store, and writes nothing
        // when fewer than two cookies are held.
        if (list.size() >= 2) {
            String value = list.get(1).getValue();
            mPreferences.edit().putString("UNF", value).commit();
        }
    }

    public static String getUNF() {
        return mPreferences.getString("UNF", "");
    }


}
