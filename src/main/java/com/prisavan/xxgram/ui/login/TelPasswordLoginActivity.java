/*
 * Lets a user sign in with phone number, country code and password, then caches the session the
 * server returns. Text watchers on the phone and password fields enable the login button only
 * while both fields hold text, and the eye checkbox switches the password between masked and
 * plain. Tapping login checks the password length and sends the phone, country code and an MD5
 * hash of the password as request 257. handleMessage picks up the reply to that request and saves
 * the user info and session id. The country picker's result updates countryCode, the shown prefix
 * and the phone field's length limit.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jpushdemo.SharePerfenceUtils;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.JsonUtils;
import com.prisavan.xxgram.utils.LocalEntityInitUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.vondear.rxtool.RxEncryptTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TelPasswordLoginActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.cb_icon_eye)
    CheckBox cb_eye;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.login_btn)
    TextView login_btn;
    @BindView(R.id.p_code)
    TextView mPCode;

    /**
     * Dialing code sent with the login request as a string, so 86 becomes "86". It is replaced by
     * whatever the country picker returns.
     */
    private int countryCode = 86;
    private int theNumberLength = 11;   //手机号码的长度

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tel_login);
        mImmersionBar.fitsSystemWindows(true).init();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.title_login_user_tel_password));
        //输入手机号时
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button needs both fields filled, so this watcher checks its own text and
                // also the password field. The password watcher below mirrors this check against
                // the phone field, and the two must change together to stay consistent.
                if (StringUtils.isEmpty(editable.toString()) || StringUtils.isEmpty(edit_password.getText().toString())) {
                    login_btn.setEnabled(false);
                    login_btn.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
                } else {
                    login_btn.setEnabled(true);
                    login_btn.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
                }
            }
        });
        //输入密码时
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye toggle only appears once there is password text to show or hide.
                if (StringUtils.isEmpty(editable.toString())) {
                    cb_eye.setVisibility(View.GONE);
                } else {
                    cb_eye.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(editable.toString()) || StringUtils.isEmpty(mPhone.getText().toString())) {
                    login_btn.setEnabled(false);
                    login_btn.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
                } else {
                    login_btn.setEnabled(true);
                    login_btn.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
                }
            }
        });
        //眼睛样式
        cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示为密码文本
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏为密码文本
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                edit_password.setSelection(edit_password.getText().length());
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.login_btn, R.id.ll_code, R.id.txt_switch_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.login_btn:
                // The password must be 8 to 16 characters inclusive: 7 characters shows the toast
                // and stops, 8 or 16 go on, and 17 stops again. The phone number gets no check
                // here beyond the non-empty rule that enables the button.
                if (edit_password.getText().length() < 8 || edit_password.getText().length() > 16){
                    ToastUtil.show(mContext,R.string.password_toast);
                    return;
                }
                // Request id 257 is the msg.what that handleMessage matches for the reply. The
                // password is passed on as its MD5 hex string rather than as typed, together with
                // the value stored under "jpregid".
                mHttpModeBase.xPost(257, "user", "login",
                        UrlUtils.login(mPhone.getText().toString(), countryCode + "",
                                RxEncryptTool.encryptMD5ToString(edit_password.getText().toString()), "", "10", "android", "temptoken", SharePerfenceUtils.getString("jpregid")),
                        true);
                break;
            case R.id.txt_switch_phone:
                finish();
                break;
            case R.id.ll_code:
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, CountrySelActivity.class), 10);
                break;

        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257://登录
                try {
                    // msg.obj carries the response body as a String. optInt yields 0 when retcode
                    // is missing, so only a present non-zero code skips this branch.
                    JSONObject objAll = new JSONObject((String) msg.obj);
                    if (objAll.optInt("retcode") == 0) {
                        it = new Intent(this, MainActivity.class);
                        if (!StringUtils.isEmpty(objAll.optString("result"))) {
                            Map<String, String> map = JsonUtils.jsonStrToMap(objAll.optString("result"));

                            // The phone number as typed is added to the saved user map under
                            // "tel".
                            map.put("tel", mPhone.getText().toString());
                            UserCachUtil.saveUserInfo(map);
                        }
                        // getJSONObject and getString throw JSONException if attach or sessionid
                        // is missing. That jumps to the catch and skips the local entity setup and
                        // saveUNF, while the user info saved above stays saved.
                        UserCachUtil.setInfo("sessionid", objAll.getJSONObject("attach").getString("sessionid"));
                        LocalEntityInitUtils.init(TelPasswordLoginActivity.this, mHttpModeBase);

                        UserCachUtil.saveUNF();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10: the request code comes from the ll_code click, and the result
        // code 10 comes from the picker.
        if (requestCode == 10 && resultCode == 10) {
            // position indexes BaseApplication.countryWithPicBeanList, and that entry supplies
            // both the dialing code and the number length.
            Integer position = data.getIntExtra("position", -1);
            countryCode = BaseApplication.countryWithPicBeanList.get(position).getListBean().getCode();
            mPCode.setText("+" + countryCode);
            theNumberLength = BaseApplication.countryWithPicBeanList.get(position).getListBean().getLength();
            // A length of 11 caps phone input at 11 characters, while a length of 0 falls back to
            // a 16-character cap. setFilters replaces any filters already on the field.
            if (theNumberLength != 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(theNumberLength)};
                mPhone.setFilters(filters);
            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(16)};
                mPhone.setFilters(filters);
            }
        }
    }
}
