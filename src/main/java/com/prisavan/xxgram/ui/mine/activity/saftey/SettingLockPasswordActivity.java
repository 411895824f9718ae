/*
 * Walks the user through setting a lock password, or changing an existing one, by typing codes
 * into a VerificationCodeView. Progress is kept in step and the first entry in settingPass. With
 * no cached lock value, the first complete entry is stored and the second must match it. With one
 * cached, the first entry must hash to it and the second becomes the new code. Both paths post
 * request 257 with the MD5 hex of the new code. handleMessage then caches that hash and posts
 * request 258 to updateSystemSetting with values 5 and 1. On success it stores the result and
 * opens SettingLockDetailsActivity.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.jyn.vcview.VerificationCodeView;
import com.vondear.rxtool.RxEncryptTool;

import org.json.JSONException;
import org.json.JSONObject;

//设置锁密
public class SettingLockPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lock_password)
    VerificationCodeView lockPassword;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    TextView txtRight;
    /**
     * Holds 1 for the first full entry and 2 for the confirm or new-code entry. It is never reset
     * to 1, so after reaching step 2 every further completion is handled as a step 2 entry.
     */
    private int step = 1;
    /**
     * Fixed in initView. It is true when no lock hash is cached (the set flow) and false for the
     * change flow.
     */
    private boolean isSettingLockPassword;
    //第一次设置密码
    private String settingPass;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_lock_password);
    }

    @Override
    public void initView() {
        txtRight.setText(getString(R.string.text_close));
        if (TextUtils.isEmpty(UserCachUtil.getUnlock())) {
            isSettingLockPassword = true;
            txtTitle.setText(getString(R.string.text_setting_lock_password_title));
            tvTitle.setText(getString(R.string.text_setting_lock_password));
        } else {
            isSettingLockPassword = false;
            txtTitle.setText(getString(R.string.text_update_lock_password_title));
            tvTitle.setText(getString(R.string.text_input_old_lock_password));
        }
        lockPassword.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                if (isSettingLockPassword) {
                    if (step == 1) {
                        // Kept as plain text until the server accepts it, since both the confirm
                        // check and the hash saved in handleMessage read it.
                        settingPass = content;
                        lockPassword.setEmpty();
                        tvTitle.setText(getString(R.string.text_setting_lock_password_again));
                        step = 2;
                    } else if (step == 2) {
                        // On a mismatch only a toast is shown. step stays 2 and settingPass keeps
                        // the first entry, so the next completion is compared against it again.
                        if (!content.equals(settingPass)) {
                            ToastUtil.show(mContext, getString(R.string.text_two_passwords_are_inconsistent));
                        } else {
                            //设置锁密
                            mHttpModeBase.xPost(257, "user", "updateLockValue", UrlUtils.updateLock(null, RxEncryptTool.encryptMD5ToString(content)), true);
                        }
                    }
                } else {
                    if (step == 1) {
                        // The cached value is an MD5 hex string, so the entry is hashed before
                        // comparing. A wrong code leaves step at 1.
                        if (!UserCachUtil.getUnlock().equals(RxEncryptTool.encryptMD5ToString(content))) {
                            ToastUtil.show(mContext, getString(R.string.text_password_error));
                        } else {
                            lockPassword.setEmpty();
                            tvTitle.setText(getString(R.string.text_input_new_lock_password));
                            step = 2;
                        }
                    } else if (step == 2) {
                        // Saved so handleMessage can cache the hash of the new code after request
                        // 257 succeeds.
                        settingPass = content;
                        //更新锁密码
                        mHttpModeBase.xPost(257, "user", "updateLockValue", UrlUtils.updateLock(UserCachUtil.getUnlock(), RxEncryptTool.encryptMD5ToString(content)), true);
                    }
                }
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
    }


    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //关闭
                finish();
            case R.id.txt_right://关闭
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 257: //设置密码
                try {
                    JSONObject object = new JSONObject((String) message.obj);
                    if (object.optInt("retcode") == 0) {
                        // The new hash is cached before request 258 is sent, so later checks in
                        // the change flow compare against it. Any non-zero retcode leaves the
                        // cache and the screen unchanged.
                        UserCachUtil.saveUnlock(RxEncryptTool.encryptMD5ToString(settingPass));
                        //设置启动
                        mHttpModeBase.xPost(258, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), 5, 1), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258: //设置启动
                try {
                    JSONObject object = new JSONObject((String) message.obj);
                    if (object.optInt("retcode") == 0) { //修改成功,进入到设置详情
                        // Stores the result field, or "0" when it is absent. The screen only
                        // closes on retcode 0.
                        UserCachUtil.saveSysetting(object.optString("result", "0"));
                        startActivity(new Intent(this, SettingLockDetailsActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }
}
