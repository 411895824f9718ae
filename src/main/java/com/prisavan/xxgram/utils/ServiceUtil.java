/*
 * Fetches the input method system service from the given context and casts it to
 * InputMethodManager.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ServiceUtil {

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
