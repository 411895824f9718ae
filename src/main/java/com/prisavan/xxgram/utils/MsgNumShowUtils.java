package com.prisavan.xxgram.utils;

import android.view.View;
import android.widget.TextView;

public class MsgNumShowUtils {


    /**
     * 消息数量不为0时候显示，并根据消息数量进行显示
     */
    public static void showNum(TextView numMsgTv, int typeByUsetId) {
        // Any non-zero count is shown as its plain decimal value, negatives included; zero hides
        // the view and leaves its layout space empty.
        if (typeByUsetId != 0) {
            numMsgTv.setVisibility(View.VISIBLE);
            numMsgTv.setText(typeByUsetId + "");

        } else {
            numMsgTv.setVisibility(View.GONE);

        }
    }
}
