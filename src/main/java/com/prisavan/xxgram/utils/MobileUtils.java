/*
 * Reads the app's version name, the device model and the Android release string. When the package
 * lookup fails, the version name is an empty string rather than an exception.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Parts of the User-Agent header.
 */
public class MobileUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
