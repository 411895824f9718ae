/*
 * Shows four notification checkboxes driven by a settings integer cached by UserCachUtil, each box
 * checked when all bits of its Constants mask are set in that integer. A tap sends
 * updateSystemSetting with key 1 to 4 for notify, audio, voice and vibrate and flag 1 or 0 for the
 * box's new state. The 0x101 reply stores the returned "result" in the cache when retcode is 0,
 * and initView then redraws every box from the cache.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知设置
 * 通知notify:1  铃声audio:10   声音:100  震动:1000
 */
public class NotificationActivity extends BaseActivity {


    @BindView(R.id.cb_notify)
    CheckBox cbNotify;
    @BindView(R.id.cb_audio)
    CheckBox cbAudio;
    @BindView(R.id.cb_voice)
    CheckBox cbVoice;
    @BindView(R.id.cb_vibrate)
    CheckBox cbVibrate;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification);
    }

    @Override
    public void initView() {
        txtTitle.setText(getResources().getString(R.string.notice));
        // The cached setting must be a decimal integer string, or parseInt throws. For example,
        // sys 6 with a mask of 4 gives 6 & 4 = 4 and the box is checked, while a mask of 1 gives 0
        // and it is unchecked.
        int sys = Integer.parseInt(UserCachUtil.getSysetting());
        initCheckbox(cbNotify, (sys & Constants.MSG_NOTIFY) == Constants.MSG_NOTIFY ? true : false);
        // The audio box reads the VOICE_CALL_REMINDER mask.
        initCheckbox(cbAudio, (sys & Constants.VOICE_CALL_REMINDER) == Constants.VOICE_CALL_REMINDER ? true : false);
        initCheckbox(cbVoice, (sys & Constants.MSG_VOICE) == Constants.MSG_VOICE ? true : false);
        initCheckbox(cbVibrate, (sys & Constants.MSG_VIBRATE) == Constants.MSG_VIBRATE ? true : false);


    }

    private void initCheckbox(CheckBox checkBox, boolean checked) {
        if (checked) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.cb_notify, R.id.cb_audio, R.id.cb_voice, R.id.cb_vibrate, R.id.iv_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox toggles before its click listener runs, so isChecked already gives the
            // new state; flag 1 means on, 0 off.
            case R.id.cb_notify:
                //1
                if (cbNotify.isChecked()) {
                    updateConfig(1,1);
                } else {
                    updateConfig(1,0);
                }
                break;
            case R.id.cb_audio:

                if (cbAudio.isChecked()) {
                    updateConfig(2,1);
                } else {
                    updateConfig(2,0);

                }
                break;
            case R.id.cb_voice:
                if (cbVoice.isChecked()) {
                    updateConfig(3,1);
                } else {
                    updateConfig(3,0);
                }
                break;
            case R.id.cb_vibrate:
                if (cbVibrate.isChecked()) {
                    updateConfig(4,1);
                } else {
                    updateConfig(4,0);
                }
                break;
            case R.id.iv_left:
                // Back finishes; changes already posted are not undone.
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * 修改配置详情
     */
    private void updateConfig(int key,int flag) {
        // The checkbox has already changed locally before the server confirms. If the server
        // refuses it, the cache keeps the old value and the reply puts the box back.
        mHttpModeBase.xPost(0x101, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), key, flag), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0x101) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                int retCode = jsonObject.optInt("retcode");
                if (retCode == 0) {
                    // A missing result reads as "0", which initView then shows as all boxes
                    // unchecked.
                    String result = jsonObject.optString("result","0");
                    UserCachUtil.saveSysetting(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The boxes show the cached setting again, so a box whose change was not saved
            // goes back.
            initView();
        }
        return false;
    }
}
