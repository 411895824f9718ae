/*
 * Lets the user toggle three ways others may add them as a friend (phone, user id, QR code).
 * initView reads the cached system setting as an integer bit set and checks each box from its bit.
 * A tap on a box posts an updateSystemSetting request with request code 257, and handleMessage
 * stores the setting string the server returns in the cache. The cache changes only on a
 * successful reply, not when the box is tapped; after each reply the boxes show the cache again.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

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

public class AddFriendModeActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cb_tel)
    CheckBox cbTel;
    @BindView(R.id.cb_userid)
    CheckBox cbUserid;
    @BindView(R.id.cb_qrcode)
    CheckBox cbQrcode;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend_mode);
    }

    @Override
    public void initView() {
        txtTitle.setText(getResources().getString(R.string.text_ttwdfs));
        // The cached setting must be a decimal integer string, or parseInt throws and the screen
        // fails to open.
        int typeNum = Integer.parseInt(UserCachUtil.getSysetting());
        // Bits 13, 14 and 15 drive the three boxes. For example, a setting of 24576 (0x6000)
        // checks phone and user id and leaves QR code unchecked.
        initCheckbox(cbTel, ((typeNum & Constants.ADD_MY_TEL) == Constants.ADD_MY_TEL));
        initCheckbox(cbUserid, ((typeNum & Constants.ADD_MY_ID) == Constants.ADD_MY_ID));
        initCheckbox(cbQrcode, ((typeNum & Constants.ADD_MY_QRCODE) == Constants.ADD_MY_QRCODE));
    }

    /**
     * Mirrors the flag into the box; the result is the same as cb.setChecked(checked).
     */
    private void initCheckbox(CheckBox cb, boolean checked) {
        if (checked) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.cb_tel, R.id.cb_userid, R.id.cb_qrcode})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.cb_tel:
                // The CheckBox has already toggled when onClick runs, so isChecked is its new
                // state: 1 means on and 0 means off. The type sent is one above the bit index that
                // initView reads (bit 13 goes out as type 14).
                if (cbTel.isChecked()){
                    updateConfig(14,1);
                }else {
                    updateConfig(14,0);
                }
                break;
            case R.id.cb_userid:
                if (cbUserid.isChecked()){
                    updateConfig(15,1);
                }else {
                    updateConfig(15,0);
                }
                break;
            case R.id.cb_qrcode:
                if (cbQrcode.isChecked()){
                    updateConfig(16,1);
                }else {
                    updateConfig(16,0);
                }
                break;
        }
    }

    private void updateConfig(int type ,int flag) {
        // 257 is the request code handleMessage filters on, and the user id is read from the cache
        // at the moment of the call.
        mHttpModeBase.xPost(257, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), type, flag), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 257) {
            try {
                JSONObject object = new JSONObject((String) msg.obj);
                // optInt returns 0 when retcode is absent, so a reply without it is treated as
                // success too.
                if (object.optInt("retcode") == 0) {
                    // The server's result replaces the whole cached bit set. If it is missing, "0"
                    // is saved, which leaves every box unchecked the next time the screen opens.
                    String result = object.optString("result", "0");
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
