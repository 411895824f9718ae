package com.prisavan.xxgram.utils.widget;

/**
 * Told of a tap on a link inside a TextView that uses LinkTextViewMovementMethod.
 */
public interface LinkClickListener {
    /**
     * @return true when the tap is handled here; false lets the link's own action run
     */
    boolean onLinkClick(String url);
}
