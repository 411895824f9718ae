/*
 * Switches the app's resource locale from a short language code, so that later string lookups
 * through these Resources use the chosen language.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils {

    public static void initLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // "zh" maps to Simplified Chinese, "tw" to Traditional Chinese and "en" to English. Any
        // other code, such as "fr", falls back to the device default locale. A null language
        // throws NullPointerException at the switch.
        switch (language) {
            case "zh":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "tw":
                configuration.locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        // Applies the edited configuration to this Resources object, together with its current
        // display metrics.
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
