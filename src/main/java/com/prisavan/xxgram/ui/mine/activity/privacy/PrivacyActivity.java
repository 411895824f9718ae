/*
 * Shows the privacy screen, where three checkboxes (verify, input, reading) mirror bits of the
 * cached system setting and two rows open the add-friend-mode and invisibility screens. initView
 * checks each box from its bit. Tapping a box posts updateSystemSetting with request code 257, and
 * handleMessage saves the setting string the server returns. AddFriendModeActivity reads the same
 * cached bit set, using bits 13 to 15 while this screen uses bits 10 to 12, so a save here also
 * changes what that screen shows.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

import android.content.Intent;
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

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cb_verify)
    CheckBox cbVerify;
    @BindView(R.id.cb_input)
    CheckBox cbInput;
    @BindView(R.id.cb_reading)
    CheckBox cbReading;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy);
    }

    @Override
    public void initView() {
        txtTitle.setText(getResources().getString(R.string.privacy));
        // Throws NumberFormatException if the cached setting is not a decimal integer string.
        int typeNum = Integer.parseInt(UserCachUtil.getSysetting());
        // For example, a setting of 5120 (0x1400) checks verify (bit 10) and reading (bit 12) and
        // leaves input unchecked.
        initCheckbox(cbVerify, ((typeNum & Constants.ADD_MY_VERIFY) == Constants.ADD_MY_VERIFY));
        initCheckbox(cbInput, ((typeNum & Constants.INPUT_STAUTS) == Constants.INPUT_STAUTS));
        initCheckbox(cbReading, ((typeNum & Constants.READ_STAUTS) == Constants.READ_STAUTS));
    }

    /**
     * Mirrors the flag into the box, exactly as cb.setChecked(checked) would.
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

    @OnClick({R.id.iv_left, R.id.txt_add_friend, R.id.txt_invisible, R.id.cb_verify, R.id.cb_input, R.id.cb_reading})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_add_friend:
                startActivity(new Intent(PrivacyActivity.this, AddFriendModeActivity.class));
                break;
            case R.id.txt_invisible:
                startActivity(new Intent(PrivacyActivity.this, PrivactySettingActivity.class));
                break;
            case R.id.cb_verify:
                // The box has already toggled before onClick runs, so isChecked is its new state.
                // Types 11 to 13 are each one above the bit index their box reads (bit 10 goes out
                // as type 11).
                if (cbVerify.isChecked()) {
                    updateConfig(11, 1);
                } else {
                    updateConfig(11, 0);
                }
                break;
            case R.id.cb_input:
                if (cbInput.isChecked()) {
                    updateConfig(12, 1);
                } else {
                    updateConfig(12, 0);
                }
                break;
            case R.id.cb_reading:
                if (cbReading.isChecked()) {
                    updateConfig(13, 1);
                } else {
                    updateConfig(13, 0);
                }
                break;
        }
    }


    private void updateConfig(int type, int flag) {
        // 257 is the code handleMessage matches; both settings screens use the same code, each
        // with its own handler.
        mHttpModeBase.xPost(257, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), type, flag), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 257) {
            try {
                JSONObject object = new JSONObject((String) msg.obj);
                // A missing retcode reads as 0 and so counts as success.
                if (object.optInt("retcode") == 0) {
                    // The reply's result replaces the whole cached bit set, which both settings
                    // screens read. A missing result saves "0", which clears all six boxes the
                    // next time either screen opens.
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
