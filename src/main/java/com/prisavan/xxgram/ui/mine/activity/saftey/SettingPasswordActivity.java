/*
 * Lets the user set a login password or, when one already exists, change it. initView hides the
 * old-password row in the set case. onTextChanged enables the submit button only while every shown
 * field is non-empty. onClick validates the input before posting updatePassword as request 257,
 * with both passwords MD5-hashed. On retcode 0, handleMessage shows a toast, records in the user
 * cache that a password exists and closes the screen.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.vondear.rxtool.RxEncryptTool;

import org.json.JSONException;
import org.json.JSONObject;

//设置修改-登录密码
public class SettingPasswordActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.ll_old_password)
    LinearLayout llOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.edit_password_again)
    EditText editPasswordAgain;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_password);
    }

    @Override
    public void initView() {
        // The same isHavePassword flag is read again in onClick and onTextChanged, so all three
        // agree on which fields count.
        if (!UserCachUtil.isHavePassword()) { //设置密码
            llOldPassword.setVisibility(View.GONE);
            txtTitle.setText(getString(R.string.text_setting_login_password));
        } else {
            llOldPassword.setVisibility(View.VISIBLE);
            txtTitle.setText(getString(R.string.text_update_login_password));
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //返回
                finish();
                break;
            case R.id.tv_submit: //提交
                //网络请求
                int whetherSet = 0;
                // whetherSet goes out as 0 for a first-time set and as 1 for a change.
                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etPassword.getText().toString();
                String oneNewPassword = editPasswordAgain.getText().toString();
                // Checks run in this order: confirm match, old length, new length, format. The
                // first failure shows its toast and returns without sending a request.
                if (!newPassword.equals(oneNewPassword)) {
                    ToastUtil.show(this, getString(R.string.text_two_passwords_are_inconsistent));
                    return;
                }
                //验证密码字符
                if (UserCachUtil.isHavePassword()) { //有密码的时候
                    // Only the length of the old password is checked here; no local comparison
                    // against a stored value is made.
                    if (oldPassword.length() < 8) { //密码长度
                        ToastUtil.show(this, getString(R.string.text_at_least_eight_characters));
                        return;
                    }
                    whetherSet = 1;
                }
                if (newPassword.length() < 8) { //密码长度
                    ToastUtil.show(this, getString(R.string.text_at_least_eight_characters));
                    return;
                }
                // In the set case the old field is hidden and never checked, yet its text is still
                // hashed and sent in the request below.
                if (!StringUtils.isPassword(newPassword)) {
                    ToastUtil.show(this, getString(R.string.text_password_format_error));
                    return;
                }
                //修改密码或设置密码
                mHttpModeBase.xPost(257, "user", "updatePassword", UrlUtils.updatepwd(whetherSet, RxEncryptTool.encryptMD5ToString(oldPassword), RxEncryptTool.encryptMD5ToString(newPassword)), true);
                break;
        }
    }

    /**
     * All three fields report here. The changed text itself is ignored and every field is re-read,
     * so the button state reflects the whole form after any edit.
     */
    @OnTextChanged({R.id.et_old_password, R.id.et_password, R.id.edit_password_again})
    void onTextChanged(CharSequence text) {
        if (!UserCachUtil.isHavePassword()) { //密码控制
            if (StringUtils.isEmpty(etPassword.getText().toString()) || StringUtils.isEmpty(editPasswordAgain.getText().toString())) {
                disabledStatus();
            } else {
                enableStatus();
            }
        } else {
            if (StringUtils.isEmpty(etOldPassword.getText().toString()) || StringUtils.isEmpty(etPassword.getText().toString()) || StringUtils.isEmpty(editPasswordAgain.getText().toString())) {
                disabledStatus();
            } else {
                enableStatus();
            }
        }
    }

    /**
     * Enabling also swaps the background so the button looks active; disabledStatus mirrors this.
     */
    private void enableStatus() {
        tvSubmit.setEnabled(true);
        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
    }

    private void disabledStatus() {
        tvSubmit.setEnabled(false);
        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 257:
                try {
                    JSONObject object = new JSONObject((String) message.obj);
                    // Any other retcode is ignored silently and the screen stays open.
                    // savePassWord takes no argument, so only the fact that a password exists is
                    // recorded, not its value.
                    if (object.optInt("retcode") == 0) {
                        //提交成功
                        ToastUtil.show(mContext, getString(R.string.text_submit_success));
                        //保存密码
                        UserCachUtil.savePassWord();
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
