/*
 * Drives a verification-code button through a countdown. setView must supply the Context and
 * TextView before start(), because onTick and onFinish both use them. While ticking, the view is
 * unclickable and shows the seconds left; onFinish restores the resend text, its colour and
 * clickability.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.prisavan.xxgram.R;

public class TimeCount extends CountDownTimer {


    TextView txtCode;
    Context mContext;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    public void setView(Context context,TextView txtCode) {
        this.txtCode = txtCode;
        mContext = context;
    }

    @Override
    public void onTick(long l) {
        txtCode.setClickable(false);//防止重复点击
        txtCode.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        // Subtracting 1 before dividing keeps a tick that lands exactly on a second boundary from
        // showing the higher value: 60000 ms left shows 59.
        txtCode.setText((l - 1) / 1000 + mContext.getResources().getString(R.string.send_verificationCode));
    }

    @Override
    public void onFinish() {
        txtCode.setText(mContext.getResources().getString(R.string.resend_verificationCode));
        txtCode.setTextColor(mContext.getResources().getColor(R.color.support_color));
        txtCode.setClickable(true);
    }
}
