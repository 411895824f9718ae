/*
 * Shows a count badge on a TextView: it is hidden for zero and otherwise visible with the number
 * as its text.
 */
package com.prisavan.xxgram.utils;

import android.view.View;
import android.widget.TextView;

public class MsgNumShowUtils {


    /**
     * 消息数量不为0时候显示，并根据消息数量进行显示
     */
    public static void showNum(TextView numMsgTv, int num) {
        // Any non-zero value is shown, including negatives; for example, -1 displays "-1". GONE
        // also removes the view's space from the layout.
        if (num != 0) {
            numMsgTv.setVisibility(View.VISIBLE);
            numMsgTv.setText(num + "");

        } else {
            numMsgTv.setVisibility(View.GONE);

        }
    }
}
