package com.prisavan.xxgram.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A null text (e.g. an unknown error code) shows nothing.
     */
    public static void show(Context context, String text) {
        if (text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
