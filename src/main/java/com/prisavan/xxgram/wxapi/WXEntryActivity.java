/*
 * Receives the result of a WeChat share. On creation it builds the WeChat API client from the app
 * id and hands it the launching intent, which leads to a call back into onResp with the outcome.
 * onResp shows a toast for denied, cancelled or successful results, then closes the activity.
 */
package com.prisavan.xxgram.wxapi;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方分享 微信处理请求回复
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
        // Needs api set just above; the SDK reads the launching intent and calls back onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://分享拒绝
                ToastUtil.show(WXEntryActivity.this, getString(R.string.text_share_defeat));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://分享取消
                ToastUtil.show(WXEntryActivity.this, getString(R.string.text_share_cancel));
                break;
            case BaseResp.ErrCode.ERR_OK://分享成功
                ToastUtil.show(WXEntryActivity.this, getString(R.string.text_share_success));
                break;
        }
        // Reached for every code, including unmatched ones, so the activity closes after any
        // response.
        finish();
    }

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
}
