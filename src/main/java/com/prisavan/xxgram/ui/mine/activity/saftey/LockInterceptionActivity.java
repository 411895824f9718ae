/*
 * Blocks the screen until the user enters a code whose MD5 string, from RxEncryptTool, equals the
 * cached unlock value. A match finishes the activity, while a mismatch only shows a toast and
 * leaves the screen in place.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.jyn.vcview.VerificationCodeView;
import com.vondear.rxtool.RxEncryptTool;

public class LockInterceptionActivity extends BaseActivity {
    @BindView(R.id.lock_password)
    VerificationCodeView lockPassword;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_interception);
    }

    @Override
    public void initView() {
        lockPassword.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {
                // The cached value must be in the same string form that RxEncryptTool produces,
                // because equals compares the strings exactly, case included.
                if (!UserCachUtil.getUnlock().equals(RxEncryptTool.encryptMD5ToString(content))) {
                    ToastUtil.show(mContext, getString(R.string.text_password_error));
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Back is blocked until the right password is entered
    }
}
