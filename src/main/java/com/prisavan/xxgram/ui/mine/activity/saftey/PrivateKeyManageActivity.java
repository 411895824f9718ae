/*
 * Shows a masked form of the private key held in the user cache and, when "change" is tapped, asks
 * the server for a new key pair. The display is filled from the cache in initView, and nothing is
 * loaded in initData. A successful reply (code 257) updates the masked display first and then
 * writes the new key back to the cache, so later visits show it too.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateKeyManageActivity extends BaseActivity {
    @BindView(R.id.txt_private_key)
    TextView txt_private_key;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_private_key_manage);
    }

    @Override
    public void initView() {
        // The layout draws under a transparent status bar with light icons, and the title is set
        // white to match.
        mImmersionBar
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        txt_title.setText(mContext.getResources().getString(R.string.text_sygl));
        txt_title.setTextColor(mContext.getResources().getColor(R.color.white));
        setPrivateKey(UserCachUtil.getInfo("ecdhprivkey"));
    }

    /**
     * The string must have at least 5 characters; a shorter one makes substring throw, and null
     * throws on charAt. Example: "abcdefghijkl" (12 chars) gives middle = substring(4, 8) =
     * "efgh", so the text shown is "a******efgh******l".
     */
    public void setPrivateKey(String privatekey) {
        StringBuffer sb = new StringBuffer();
        char first = privatekey.charAt(0);
        String middle = privatekey.substring(privatekey.length() / 3, (privatekey.length() / 3) + 4);
        char last = privatekey.charAt(privatekey.length() - 1);
        String s = sb.append(first).append("******").append(middle).append("******").append(last).toString();
        txt_private_key.setText(s);
    }

    public void updateEcdhPrivateKey() {
        // No parameters are sent; the new key comes back in the 257 reply.
        mHttpModeBase.xPost(257, "user", "updateEcdhKeyPair", null, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // A non-zero retcode leaves both the display and the cache as they were; a
                    // missing ecdhprivkey field throws JSONException, which is printed, and
                    // nothing is updated.
                    if (json.optInt("retcode") == 0) {
                        JSONObject result = json.getJSONObject("result");
                        String ecdhprivkey = result.getString("ecdhprivkey");
                        setPrivateKey(ecdhprivkey);
                        UserCachUtil.setInfo("ecdhprivkey", ecdhprivkey);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    @Override
    @OnClick({R.id.iv_left, R.id.txt_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.txt_change:
                updateEcdhPrivateKey();
                break;
        }
    }
}
