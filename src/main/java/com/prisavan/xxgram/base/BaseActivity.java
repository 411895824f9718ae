package com.prisavan.xxgram.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.utils.LanguageUtils;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for activities, like BaseFragment: subclasses supply initContentView, initView and
 * initData; handleMessage receives mHandler messages (HTTP replies) and returns false unless
 * overridden.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    //上下文
    public Context mContext;
    //Handler
    public Handler mHandler;
    //Intent
    public Intent it;

    public HttpModeBase mHttpModeBase;

    public ImmersionBar mImmersionBar;

    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // The language picked in MuchLanguageActivity, before any view is inflated
        LanguageUtils.initLanguage(this, SPUtils.getString("language"));
        // Created before initContentView, where some screens already configure it.
        mImmersionBar = ImmersionBar.with(this);
        initContentView(savedInstanceState);
        ButterKnife.bind(this);
        // Ready before initView, which may already post or send requests.
        mHandler = new Handler(getMainLooper(), this);
        mHttpModeBase = new HttpModeBase<>(mHandler, this);
        if (isNeedEventBus()) {
            EventBusUtils.register(this);
        }
        //初始化控件
        initView();
        //初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 是否需要接收EventMessage，需要接收时在子类中重写返回true
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    //是否已获得全部权限
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
