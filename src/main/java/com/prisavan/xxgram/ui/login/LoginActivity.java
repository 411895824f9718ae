/*
 * Entry screen for an account, where both buttons open GetCodeActivity but only while the
 * agreement checkbox is ticked. Login passes an int extra type of 1 and registration passes 2,
 * each with a matching title string. On creation it checks whether notifications are allowed. If
 * they are not, it offers a dialog that leads to the notification settings.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.NotificationUtil;
import com.prisavan.xxgram.utils.ToastUtil;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.cb_agreenment)
    CheckBox cb_agreenment;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        showNotification();
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.go_login, R.id.go_register})
    public void onClick(View v) {
        switch (v.getId()) {
            //通过账号登陆
            case R.id.go_login:
                // Without the ticked checkbox a toast is shown and nothing is opened. The same
                // rule guards registration below.
                if (cb_agreenment.isChecked()) {
                    it = new Intent(LoginActivity.this, GetCodeActivity.class);
                    it.putExtra("title", getResources().getString(R.string.code_login));
                    it.putExtra("type", 1);
                    startActivity(it);

                } else {
                    ToastUtil.show(mContext, R.string.agreenment_toast);
                }
                break;
            //通过手机号注册
            case R.id.go_register:
                if (cb_agreenment.isChecked()) {
                    it = new Intent(LoginActivity.this, GetCodeActivity.class);
                    it.putExtra("type", 2);
                    it.putExtra("title", getResources().getString(R.string.phonenumber_register));
                    startActivity(it);

                } else {
                    ToastUtil.show(mContext, R.string.agreenment_toast);
                }

                break;
        }
    }

    /**
     * Called from initView, so the check runs each time the screen is created. The dialog closes
     * through its close button or a tap outside.
     */
    public void showNotification() {

        if (!NotificationUtil.checkNotifySetting(mContext)) {
            NiceDialog.init()
                    .setLayoutId(R.layout.dialog_notification)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            holder.setOnClickListener(R.id.close_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.go_setting, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed before NotificationUtil is asked to
                                    // open the settings, so it is already gone when the user comes
                                    // back.
                                    dialog.dismiss();
                                    NotificationUtil.getNotification(LoginActivity.this);
                                }
                            });

                        }
                    })
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
        }
    }


}
