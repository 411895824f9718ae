/*
 * Base for fragments that inflates a subclass-chosen layout, binds its views with ButterKnife and
 * gives subclasses a main-thread Handler plus an HttpModeBase built on it. The lifecycle fixes the
 * order: onAttach stores the context, onCreate passes the arguments to initBundle and registers
 * for EventBus only when isNeedEventBus returns true, and onCreateView creates the handler and
 * HttpModeBase before calling initView and then initData, so both hooks can use them. onDestroy
 * unregisters from EventBus.
 */
package com.prisavan.xxgram.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    public Bundle mBundle;
    //Handler
    public Handler mHandler;
    //布局View
    public View layoutView;
    //上下文
    public Context mContext;
    //Intent
    public Intent it;

    public HttpModeBase mHttpModeBase;

    protected abstract int setContentViewById();

    protected abstract void initData();

    protected abstract void initView(View view);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 获取意外bundle参数
     */
    protected void initBundle(Bundle mBundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //得到意外bundle参数
        mBundle = getArguments();
        // getArguments() is null when no arguments were set, so overrides of initBundle must
        // accept null.
        initBundle(mBundle);
        /*
        * 判断是否需要用到eventBus，需要就重写返回true
        * */
        if (isNeedEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root gets explicit match-parent
        // RelativeLayout params on the next lines.
        layoutView = inflater.inflate(setContentViewById(), null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutView.setLayoutParams(layoutParams);
        ButterKnife.bind(this, layoutView);
        // mContext was set in onAttach, which runs before onCreateView; passing this as the
        // callback routes messages sent through mHandler to handleMessage.
        mHandler = new Handler(mContext.getMainLooper(), this);
        mHttpModeBase = new HttpModeBase<>(mHandler, mContext);
        //初始化控件
        initView(layoutView);
        //初始化数据
        initData();
        return layoutView;
    }

    public HttpModeBase getmHttpModeBase() {
        return mHttpModeBase;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * 是否需要接收EventMessage，需要接收时在子类中重写返回true
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * Empty EventBus handlers for subclasses to override; the sticky one also receives the last
     * sticky EventMessage on registering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage eventMessage) {
    }

    /**
     * Returning false leaves the message to the Handler's own default dispatch; subclasses
     * override this to act on messages sent to mHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
