/*
 * Runs phone-number sign-up or login by SMS code. A type of 2 in the intent means sign-up and any
 * other value means login, and this choice decides which views show and which server calls go out.
 * Tapping the get-code button or the countdown text posts a code request with tag 257; a response
 * with retcode 0 swaps the phone entry for the code entry and starts the countdown. When the code
 * view is filled, a sign-up or login call goes out with tag 258, and on success handleMessage
 * stores the user info and session before moving on. The country picker, launched with request
 * code 10, sets countryCode and the phone length limit used by later requests.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jpushdemo.SharePerfenceUtils;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.mine.activity.WebViewActivity;
import com.prisavan.xxgram.utils.JsonUtils;
import com.prisavan.xxgram.utils.LocalEntityInitUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.TimeCount;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.jyn.vcview.VerificationCodeView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeActivity extends BaseActivity {

    @BindView(R.id.p_code)
    TextView mPCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationcode_view;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.cb_agreenment)
    CheckBox cb_agreenment;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.ll_agreenment)
    LinearLayout ll_agreenment;
    @BindView(R.id.txt_switch_id)
    TextView txt_switch_id;
    @BindView(R.id.get_code_btn)
    TextView get_code;
    @BindView(R.id.ll_verificationCode)
    LinearLayout ll_verificationCode;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.txt_phone_number)
    TextView txt_phone_number;

    private int type; // 2：注册  其他：登录
    /**
     * Sent as a string in every code, sign-up and login request; it stays 86 until a country is
     * picked.
     */
    private int countryCode = 86;
    private TimeCount time;
    private int theNumberLength = 11;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_code);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // Sign-up shows the agreement row and hides the link to TelPasswordLoginActivity; login
        // does the reverse.
        if (type == 2) {
            ll_agreenment.setVisibility(View.VISIBLE);
            txt_switch_id.setVisibility(View.GONE);
        } else {
            ll_agreenment.setVisibility(View.GONE);
            txt_switch_id.setVisibility(View.VISIBLE);
        }
        txt_title.setText(title);
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the get-code button only while the phone field has text and swaps its
                // background to match. onClick still checks for an empty field, because txt_time
                // sends the same request.
                if (StringUtils.isEmpty(s.toString())) {
                    get_code.setEnabled(false);
                    get_code.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
                } else {
                    get_code.setEnabled(true);
                    get_code.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
                }
            }
        });
        // Created once here; handleMessage starts it after each accepted code request, and
        // onDestroy cancels it.
        time=new TimeCount(60000L,1000L);//构造倒计时对象
        time.setView(mContext,txt_time);
        mVerificationcode_view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {

                // onComplete fires with the entered code. The phone text and countryCode are read
                // at this moment, not at the time the code was sent.
                if (type == 2) {
                    //注册
                    mHttpModeBase.xPost(258,"user","signup", UrlUtils.signup(mPhone.getText().toString(),countryCode+"",content, SharePerfenceUtils.getString("jpregid")),true);
                } else {
                    //登录
                    mHttpModeBase.xPost(258,"user","login", UrlUtils.login(mPhone.getText().toString(),countryCode+"","",content,"30",
                            "android", "apptoken", SharePerfenceUtils.getString("jpregid")),true);
                }

            }

            @Override
            public void onTextChange(View view, String content) {
            }

        });
    }

    @Override
    public boolean handleMessage(Message msg) {

        // msg.obj is parsed as the response text. Both cases ignore any retcode other than 0, and
        // a JSON parse error is only printed.
        switch (msg.what) {
            case 257: //获取验证码
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("retcode") == 0) {
                        //发送验证码成功
                        ToastUtil.show(mContext, getString(R.string.sended_code));
                        // Hides the phone entry and shows the code entry, with the number
                        // displayed as "+ ", then the country code, then the typed digits.
                        ll_verificationCode.setVisibility(View.VISIBLE);
                        ll_phone.setVisibility(View.GONE);
                        txt_phone_number.setText("+ "+countryCode+mPhone.getText().toString());
                        // Restarts the countdown each time a code request succeeds, including
                        // resends through txt_time.
                        time.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("retcode") == 0) {
                        // getJSONObject and getString throw when result or userid is missing,
                        // which jumps to the catch and skips storing anything.
                        String userId =  json.getJSONObject("result").getString("userid");
                        // The result object is flattened to a string map, the typed phone is added
                        // under "tel", and the map is saved.
                        if (!StringUtils.isEmpty(json.optString("result"))) {
                            Map<String, String> map = JsonUtils.jsonStrToMap(json.optString("result"));
                            map.put("tel", mPhone.getText().toString());
                            UserCachUtil.saveUserInfo(map);
                        }
                        // Throws if attach or sessionid is missing; by then the user info is
                        // already saved, and the catch skips saveUNF and navigation.
                        UserCachUtil.setInfo("sessionid", json.getJSONObject("attach").getString("sessionid"));

                        UserCachUtil.saveUNF();

                        // Sign-up goes to RegisterSuccessActivity with the new userid, while login
                        // hands off to LocalEntityInitUtils.init with this activity and its HTTP
                        // helper.
                        if (type == 2) {
                            //注册
                            it = new Intent(this, RegisterSuccessActivity.class);
                            it.putExtra("userid", userId);
                            startActivity(it);
                        } else {
                            LocalEntityInitUtils.init(this,mHttpModeBase);
                        }

                        //成功
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }


        // Returns false for every message, whether handled or not.
        return false;
    }


    @Override
    @OnClick({R.id.iv_left, R.id.get_code_btn, R.id.ll_code, R.id.txt_switch_id, R.id.txt_time, R.id.txt_agreenment_privacy, R.id.txt_agreenment_service})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.get_code_btn:
            case R.id.txt_time:
                // An empty phone only gets a toast. Sign-up also needs the agreement box checked,
                // and sign-up and login call different code endpoints, smsregcode and smslgncode,
                // with the same parameters.
                if (!StringUtils.isEmpty(mPhone.getText().toString())) {
                    if (type == 2) { //注册
                        if (cb_agreenment.isChecked()) {
                            mHttpModeBase.xPost(257,"user","smsregcode",UrlUtils.getcode(mPhone.getText().toString(),countryCode+""),true);
                        } else {
                            ToastUtil.show(mContext, R.string.agreenment_toast);
                        }
                    } else {
                        mHttpModeBase.xPost(257,"user","smslgncode",UrlUtils.getcode(mPhone.getText().toString(),countryCode+""),true);
                    }




                } else {
                    ToastUtil.show(mContext, R.string.phone_null_toast);
                }
                break;
            case R.id.ll_code :
                // Request code 10 is matched in onActivityResult together with the picker's result
                // code 10.
                startActivityForResult(new Intent(this, CountrySelActivity.class), 10);
                break;
            case R.id.txt_switch_id :
                startActivity(new Intent(this, TelPasswordLoginActivity.class));
                break;
            case R.id.txt_agreenment_service :
                //服务协议
                it = new Intent(this, WebViewActivity.class);
                it.putExtra("title", getResources().getString(R.string.text_service_rule));
                it.putExtra("url", "https://www.sample-app.example/app/rule_service.html");
                startActivity(it);
                break;
            case R.id.txt_agreenment_privacy :
                //隐私条款
                it = new Intent(this, WebViewActivity.class);
                it.putExtra("title", getResources().getString(R.string.text_privacy_rule));
                it.putExtra("url", "https://www.sample-app.example/app/rule_privacy.html");
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10, so leaving the picker by its back arrow keeps the current
        // country.
        if (requestCode == 10 && resultCode == 10) {
            // The position is the picker's row in its sorted list and indexes
            // countryWithPicBeanList, which the picker sorted by the same key; -1 is only the
            // default when the extra is absent.
            Integer position = data.getIntExtra("position", -1);
            countryCode = BaseApplication.countryWithPicBeanList.get(position).getListBean().getCode();

            mPCode.setText("+" + countryCode);

            theNumberLength = BaseApplication.countryWithPicBeanList.get(position).getListBean().getLength();
            // A country length of 0 falls back to a 16-character cap; any other length caps input
            // at that value, e.g. 11. setFilters replaces whatever filters the field had before.
            if (theNumberLength != 0) {
                //按号码长度限制输入
                InputFilter[] filters = {new InputFilter.LengthFilter(theNumberLength)};
                mPhone.setFilters(filters);
            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(16)};
                mPhone.setFilters(filters);
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking on this closed screen's views.
        time.cancel();
        super.onDestroy();
    }
}
