/*
 * Confirms or ends a web login for the account. The mode comes from the "type" intent extra and
 * the session key from the stored "uuidKey". In mode 1, initData sends scanWebLogin as request
 * 257, and a failing reply switches the screen to its failed state. Tapping go_login then sends
 * okWebLogin as 258, and a successful reply opens MainActivity on tab 0 and records webLoginStatus
 * true. In mode 2 the button is relabelled and sends logoutH5 as 259, and a successful reply
 * records webLoginStatus false. Each success that changes the flag also posts event 1016.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WebLoginActivity extends BaseActivity {
    @BindView(R.id.cancel_login)
    TextView cancel_login;
    @BindView(R.id.go_login)
    TextView go_login;
    @BindView(R.id.txt_login_status)
    TextView txt_login_status;
    /**
     * Set to 2 only by the go_login tap in mode 1, before okWebLogin is sent. handleMessage
     * requires this value to treat a 258 success as a completed login.
     */
    private int loginstatus;
    private String uuidKey;
    /**
     * 1扫码登录，2退出网页登录
     */
    private int type;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_login);
    }

    @Override
    public void initView() {
        uuidKey = SPUtils.getString("uuidKey");
        // A missing extra gives 0, which matches neither mode, so initData does nothing and
        // go_login has no effect.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initData() {
        // With an empty uuidKey nothing is sent here in mode 1, but go_login still sends
        // okWebLogin with that key.
        if (type == 1 && !StringUtils.isEmpty(uuidKey)) {
            mHttpModeBase.xPost(257, "user", "scanWebLogin",
                    UrlUtils.scanWebLogin(uuidKey), false);
        } else if (type == 2) {
            cancel_login.setVisibility(View.GONE);
            go_login.setText(getResources().getString(R.string.text_tcdl));
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257://登录的接口
                try {
                    JSONObject objAll = new JSONObject((String) msg.obj);
                    // getInt throws JSONException when retcode is missing, which lands in the
                    // catch and leaves the screen unchanged. A zero retcode also leaves the screen
                    // as it is.
                    if (objAll.getInt("retcode") != 0) {
                        statusLoginFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258://登录
                try {
                    JSONObject objAll = new JSONObject((String) msg.obj);
                    if (objAll.getInt("retcode") == 0) {
                        // A success with type other than 1, or loginstatus other than 2, just
                        // closes the screen.
                        if (type == 1 && loginstatus == 2) {
                            ToastUtil.show(mContext, getString(R.string.text_login_success));
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("tabindex", 0);
                            startActivity(intent);
                            finish();
                            // finish() only schedules the close, so the flag is still written and
                            // the event still posted after it.
                            SPUtils.set("webLoginStatus", true);
                            EventBusUtils.post(new EventMessage<Object>(1016));
                        } else {
                            finish();
                        }

                    } else {
                        statusLoginFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 259://退出
                try {
                    JSONObject objAll = new JSONObject((String) msg.obj);
                    if (objAll.getInt("retcode") == 0) {
                        // Only mode 2 acts on a logout success; otherwise the reply is ignored.
                        if (type == 2) {
                            finish();
                            SPUtils.set("webLoginStatus", false);
                            EventBusUtils.post(new EventMessage<Object>(1016));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }

        return false;
    }

    /**
     * Failure state: shows the status text, greys out and disables go_login, and hides cancel so
     * only the close control remains.
     */
    private void statusLoginFailure() {
        txt_login_status.setVisibility(View.VISIBLE);
        go_login.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
        go_login.setEnabled(false);
        cancel_login.setVisibility(View.GONE);
    }

    private void statusLoginSuccess() {
        txt_login_status.setVisibility(View.GONE);
        go_login.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));
        go_login.setEnabled(true);
        cancel_login.setVisibility(View.VISIBLE);
    }

    public void setWebLogin() {
        mHttpModeBase.xPost(258, "user",
                "okWebLogin", UrlUtils.okWebLogin(uuidKey, loginstatus), false);
    }

    public void setWebLoginOut() {
        // Logout sends the same parameters as scanWebLogin, built from uuidKey, under the logoutH5
        // method.
        mHttpModeBase.xPost(259, "user",
                "logoutH5", UrlUtils.scanWebLogin(uuidKey), false);
    }

    @OnClick({R.id.txt_close, R.id.go_login, R.id.cancel_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                finish();
                break;
            case R.id.cancel_login:
                finish();
                break;
            case R.id.go_login:
                if (type == 1) {
                    loginstatus = 2;
                    setWebLogin();
                } else if (type == 2) {
                    setWebLoginOut();

                }
                break;
        }
    }
}
