// Stand-in for LQREmojiLibrary (com.lqr.emoji): written from the app's calls.
package com.lqr.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts message text into a TextView. Emoji are plain characters here (EmotionLayout inserts
 * them), so they need no images; HTML anchors (a tags) become clickable links.
 */
public class MoonUtils {

    private static final Pattern A_TAG = Pattern.compile(
            "<a\\s+[^>]*href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }

    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = A_TAG.matcher(value == null ? "" : value);
        int last = 0;
        while (matcher.find()) {
            builder.append(value, last, matcher.start());
            int start = builder.length();
            builder.append(matcher.group(2));
            builder.setSpan(new URLSpan(matcher.group(1)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(value == null ? "" : value.substring(last));
        textView.setText(builder);
    }
}
