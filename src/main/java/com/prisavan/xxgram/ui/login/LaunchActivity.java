/*
 * Shows a splash layout for one second, then opens MainActivity when UserCachUtil reports a login
 * and LoginActivity otherwise, and closes itself. initView sets a transparent status bar and
 * schedules the hand-over. onDestroy cancels the hand-over if the splash goes away first.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.UserCachUtil;

public class LaunchActivity extends BaseActivity {
    /** Holds the delayed hand-over, dropped when the splash closes first (e.g. on Back). */
    private Handler mDelayHandler;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch);
    }

    @Override
    public void initView() {
        mImmersionBar
                .fitsSystemWindows(false)
                .transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(false)//状态栏字体不使用深色
                .init();

        goToMain();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    private void goToMain(){
        mDelayHandler = new Handler();
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The login state is read when the delay ends, not when the splash opens.
                if (UserCachUtil.isLogin()) {
                    it = new Intent(LaunchActivity.this, MainActivity.class);
                } else {
                    it = new Intent(LaunchActivity.this, LoginActivity.class);
                }
                startActivity(it);
                // Finishing after startActivity removes the splash from the back stack, so Back
                // from the next screen does not return here.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback keeps the runnable from starting a screen after the
        // splash is destroyed.
        mDelayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
