package com.prisavan.xxgram.utils;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public class AutoLinKTextViewUtil {

    /**
     * The text with its web addresses as clickable links; makes the view follow link taps.
     */
    public CharSequence identifyUrl(TextView textView, String content) {
        SpannableString spannable = new SpannableString(content);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return spannable;
    }
}
