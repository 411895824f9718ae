// Stand-in for RxTool (com.vondear.rxtool): written from the app's calls.
package com.vondear.rxtool;

import android.content.Context;
import android.provider.Settings;

public class RxDeviceTool {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
