/*
 * Shows and toggles a lock setting and opens SettingLockPasswordActivity. initView parses the
 * cached sysetting string and checks the box when bit 0x10 is set. Clicking the box posts
 * updateSystemSetting with request code 257 and the new state as 1 or 0. On retcode 0,
 * handleMessage saves the reply's result string back through UserCachUtil.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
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

public class SettingLockDetailsActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cb_enable_lock)
    CheckBox cbEnableLock;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_lock_details);
    }

    @Override
    public void initView() {
        txtTitle.setText(getString(R.string.text_update_lock_password_title));
        // The cached value must be a decimal integer string, or parseInt throws. For example, "16"
        // gives 16 & 0x10 = 0x10, so the box is checked; "15" gives 0, so it is unchecked.
        int sysetting = Integer.parseInt(UserCachUtil.getSysetting());
        // 0x10 标志位表示已开启锁
        if ((sysetting & Constants.ID_UNLOCK) == Constants.ID_UNLOCK){
            cbEnableLock.setChecked(true);
        }else{
            cbEnableLock.setChecked(false);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left,R.id.cb_enable_lock,R.id.tv_update_unlock})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.cb_enable_lock:
                // A CheckBox toggles itself before its click handler runs, so isChecked here is
                // already the new state. On sends 1 and off sends 0, always with setting 5.
                if (cbEnableLock.isChecked()) {
                    updateConfig(5, 1);
                }else{
                    updateConfig(5,0);
                }
                break;
            case R.id.tv_update_unlock:
                Intent intent=new Intent(this,SettingLockPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void updateConfig(int index,int value) {
        // The request body is built from the cached user id.
        mHttpModeBase.xPost(257, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), index, value), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int retcode = jsonObject.optInt("retcode");
                    if (0 == retcode) {
                        // Falls back to "0" when the reply has no result field, so a later
                        // initView would parse 0 and show the box unchecked.
                        UserCachUtil.saveSysetting(jsonObject.optString("result","0"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }
}
