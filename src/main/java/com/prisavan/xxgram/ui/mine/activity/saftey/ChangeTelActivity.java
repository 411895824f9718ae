/*
 * Walks the user through changing the account's phone number in two steps, tracked by step. In
 * step 1 the current cached number is shown read-only, a code request posts "smsodmcode" with no
 * parameters, and the finished code is kept in precode. Step 2 clears and unlocks the phone field.
 * The user may pick a country, which sets countryCode and the field's length limit, and then
 * requests a code for the new number through "smsmobcode". Finishing that code posts
 * "updatemobile" with the new number, both codes and countryCode, and a success reply (tags 257
 * and 258 in handleMessage) saves the number and nation in UserCachUtil and closes the screen.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.login.CountrySelActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.TimeCount;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.jyn.vcview.VerificationCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTelActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    //区号
    @BindView(R.id.p_code)
    TextView mPCode;
    //手机
    @BindView(R.id.phone)
    EditText mPhone;
    //获取验证码
    @BindView(R.id.get_code_btn)
    TextView get_code;
    @BindView(R.id.ll_verificationCode)
    LinearLayout ll_verificationCode;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_phone_number)
    TextView txt_phone_number;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationcode_view;
    /**
     * Countdown shown on txt_time after each successful code request: 60000 ms in 1000 ms ticks,
     * so 60 ticks, restarted by every success reply to tag 257.
     */
    private TimeCount time;
    /**
     * Code entered in step 1, kept so the step-2 update request can send it beside the new code.
     */
    private String precode;
    /**
     * 1 while verifying the current number, 2 once that code is entered; onComplete is the only
     * place it changes, and it never goes back to 1.
     */
    private int step = 1;
    /**
     * Sent as a string in the step-2 requests and shown in txt_phone_number; stays 86 unless a
     * country is picked in CountrySelActivity.
     */
    private int countryCode = 86;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_tel);
    }

    @Override
    public void initView() {
        txtTitle.setText(getString(R.string.text_change_tel));
        //当前手机号
        mPhone.setText(UserCachUtil.getTel());
        // Read-only in step 1 so the code request stays tied to the cached number; step 2 enables
        // it again.
        mPhone.setEnabled(false);

        // 监听文字变化
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables get_code with the plain background, and any text enables it.
                // The clear() in step 2 runs through here, so the button stays off until the new
                // number is typed.
                if (StringUtils.isEmpty(s.toString())) {
                    get_code.setEnabled(false);
                    get_code.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
                } else {
                    get_code.setEnabled(true);
                    get_code.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
                }
            }
        });
        //倒计时
        time = new TimeCount(60000, 1000);
        time.setView(mContext, txt_time);

        mVerificationcode_view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {

                // Step 1 stores the code and swaps the code panel for the phone panel; step 2
                // sends the update under tag 258 with the typed number, this code, precode and
                // countryCode.
                if (step == 1) {
                    step = 2;
                    precode = content;

                    mPhone.setEnabled(true);
                    mPhone.getText().clear();
                    // Empties the code boxes so the second code starts from a blank view.
                    mVerificationcode_view.setEmpty();
                    tv_tips.setVisibility(View.VISIBLE);
                    ll_verificationCode.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);


                } else if (step == 2) {
                    //去修改手机号
                    mHttpModeBase.xPost(258, "user", "updatemobile",
                            UrlUtils.updatemobile(mPhone.getText().toString(), content, precode, countryCode + ""), true);
                }

            }
        });
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_left, R.id.ll_code, R.id.get_code_btn, R.id.txt_time})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.get_code_btn:
            // txt_time also requests a code, so tapping the countdown label resends it.
            case R.id.txt_time:
                // In step 1 the field holds the cached number, so this check fails only if that
                // cache is empty; in step 2 it stops a request for a blank number.
                if (!StringUtils.isEmpty(mPhone.getText().toString())) {
                    if (step == 1) {
                        mHttpModeBase.xPost(257, "user", "smsodmcode", null, true);
                    } else if (step == 2) {
                        mHttpModeBase.xPost(257, "user", "smsmobcode",
                                UrlUtils.getcode(mPhone.getText().toString(), countryCode + ""), true);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.phone_null_toast);
                }
                break;
            case R.id.ll_code:
                // Request code 10; onActivityResult acts only when both the request and result
                // codes are 10.
                startActivityForResult(new Intent(this, CountrySelActivity.class), 10);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257://验证码已发送
                try {
                    // msg.obj must be the reply as a JSON string; a retcode other than 0 leaves
                    // the screen unchanged, and a parse error is only logged.
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        ToastUtil.show(mContext, getString(R.string.sended_code));
                        ll_verificationCode.setVisibility(View.VISIBLE);
                        ll_phone.setVisibility(View.GONE);
                        // Step 1 prefixes the cached nation and step 2 the picked countryCode,
                        // with no space before the number: countryCode 86 and number 5551234 give
                        // "+ 865551234".
                        txt_phone_number.setText("+ " + (step == 1 ? UserCachUtil.getTelNation() : countryCode + "") + mPhone.getText().toString());
                        time.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:


                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        ToastUtil.show(mContext, getString(R.string.text_update_success));
                        UserCachUtil.saveTel(mPhone.getText().toString());
                        // The nation is cached as a string beside the new number, so the stored
                        // pair matches what the server accepted.
                        UserCachUtil.setInfo("nation", countryCode + "");
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        // Returns false for every message.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == 10) {

            // Index of the picked entry in BaseApplication.countryWithPicBeanList; -1 is the
            // default when the extra is absent.
            int postion = data.getIntExtra("position", -1);
            //国家代码
            countryCode = BaseApplication.countryWithPicBeanList.get(postion).getListBean().getCode();
            mPCode.setText("+" + countryCode);
            int length = BaseApplication.countryWithPicBeanList.get(postion).getListBean().getLength();

            // A length of 0 counts as no known limit and falls back to 16 characters; otherwise
            // the entry's length is the cap, so a length of 11 lets at most 11 characters in.
            // setFilters replaces any filters set before.
            if (length != 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(length)};
                mPhone.setFilters(filters);

            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(16)};
                mPhone.setFilters(filters);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking on this closed screen's views.
        time.cancel();
        super.onDestroy();
    }
}
