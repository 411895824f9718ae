/*
 * A security settings screen that shows the masked phone number, whether a login password is set,
 * and the app-lock state, and opens the screen for each setting. The state is read from the user
 * cache again in onResume, so changes made on child screens show up when the user comes back.
 * Destroying the account needs a confirm dialog, which posts request 257; a successful reply logs
 * the user out through AppManager.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class SafteytActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_lock)
    TextView tvLock;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_saftey);
    }

    @Override
    public void initView() {
        txtTitle.setText(getString(R.string.security));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only numbers of 11 or more characters are masked; shorter ones keep the layout's text.
        // Example: "12345678901" gives "123" + "****" + "8901".
        if (UserCachUtil.getTel().length() >= 11)
            tvTel.setText(UserCachUtil.getTel().substring(0, 3) + "****" + UserCachUtil.getTel().substring(7, UserCachUtil.getTel().length()) + "");
        if (!UserCachUtil.isHavePassword()) {
            tvPassword.setText(getString(R.string.not_setting));
        } else {
            tvPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // A fixed six-star mask is shown whatever the password's real length.
            tvPassword.setText("******");
        }
        //设置了应用锁
        if (!TextUtils.isEmpty(UserCachUtil.getUnlock())) {
            // The settings value must parse as an integer, or parseInt throws
            // NumberFormatException here. The lock counts as on only when the ID_UNLOCK bit is
            // set; an unlock value with the bit cleared shows "not opened".
            if ((Integer.parseInt(UserCachUtil.getSysetting()) & Constants.ID_UNLOCK) == Constants.ID_UNLOCK) {
                tvLock.setText(getString(R.string.text_already_opened));
            } else {
                tvLock.setText(getString(R.string.text_unalready_opened));
            }
        } else {
            tvLock.setText(getString(R.string.not_setting));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.iv_left, R.id.ll_tel, R.id.ll_login_pass, R.id.ll_setting_lock, R.id.tv_clear_msg, R.id.txt_destroy_account, R.id.tv_sygl, R.id.tv_ysmx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.ll_tel:
                startActivity(new Intent(this, ChangeTelActivity.class));
                break;
            case R.id.ll_login_pass:
                startActivity(new Intent(this, SettingPasswordActivity.class));
                break;
            case R.id.ll_setting_lock:
                // With no unlock value stored, the user goes to set one; otherwise they go to the
                // lock details.
                if (TextUtils.isEmpty(UserCachUtil.getUnlock())) {
                    startActivity(new Intent(this, SettingLockPasswordActivity.class));
                } else {
                    startActivity(new Intent(this, SettingLockDetailsActivity.class));
                }
                break;
            case R.id.tv_clear_msg:
                startActivity(new Intent(this, ClearMsgActivity.class));
                break;
            case R.id.txt_destroy_account:
                NiceDialog.init()
                        .setLayoutId(R.layout.dialog_confirm)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder mHolder, BaseNiceDialog baseNiceDialog) {
                                mHolder.setText(R.id.txt_title, getString(R.string.txt_destroy_account));
                                mHolder.setText(R.id.txt_confirm_contacts_desc, getString(R.string.are_you_sure_destroy_account));
                                // txt_1 only closes the dialog, so nothing is sent.
                                mHolder.setOnClickListener(R.id.txt_1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseNiceDialog.dismiss();
                                    }
                                });
                                mHolder.setOnClickListener(R.id.txt_2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is closed before the request is posted; the
                                        // reply arrives in handleMessage under code 257.
                                        baseNiceDialog.dismiss();
                                        //注销账号
                                        mHttpModeBase.xPost(257, "user", "destroyAccount", null, true);
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_sygl://私钥管理
                it = new Intent(this, PrivateKeyManageActivity.class);
                startActivity(it);
                break;
            case R.id.tv_ysmx://预设密信
                it = new Intent(this, PresetSecretActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // Only retcode 0 logs out; any other reply, or a JSONException, leaves the
                    // user on this screen.
                    if (object.optInt("retcode") == 0) {
                        AppManager.logout(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every message.
        return false;
    }
}
