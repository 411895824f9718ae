/*
 * A SpannableStringBuilder subclass whose append methods ignore null text. Its three-argument
 * append attaches a span that covers only the newly appended range.
 */
package com.prisavan.xxgram.utils;

import android.text.SpannableStringBuilder;

public class SpannableStringBuilderForAllvers extends SpannableStringBuilder {


    //构造函数
    public SpannableStringBuilderForAllvers() {
        super("");
    }

    //构造函数
    public SpannableStringBuilderForAllvers(CharSequence text) {
        // Copies the whole text from 0 to its length. A null text throws here.
        super(text,0,text.length());
    }

    //构造函数
    public SpannableStringBuilderForAllvers(CharSequence text,int start,int end) {
        super(text,start,end);
    }

    //追加操作
    @Override
    public SpannableStringBuilder append(CharSequence text) {
        // A null text leaves the builder unchanged and returns it, instead of appending anything.
        if (text == null) return this;
        int length = length();
        // Appending is done as a replace at the end position.
        return super.replace(length, length, text, 0, text.length());

    }

    //追加跨度操作
    @Override
    public SpannableStringBuilderForAllvers append(CharSequence text, Object what, int flags) {
        if (text == null) return this;
        // The start is recorded before appending; for example, at length 5, appending "abc" places
        // the span over 5 to 8.
        int start = length();
        append(text);
        // The span flags pass through unchanged, so the caller decides how the span grows when
        // text is inserted at its edges.
        setSpan(what, start, length(), flags);
        return this;
    }
}
