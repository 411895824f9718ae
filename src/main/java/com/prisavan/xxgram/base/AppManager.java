/*
 * Keeps a static stack of live activities. BaseActivity pushes each one in onCreate and removes it
 * in onDestroy, so the top is the newest screen not yet destroyed. finishAllActivity and logout
 * use the stack to close every screen.
 */
package com.prisavan.xxgram.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.login.LoginActivity;
import com.prisavan.xxgram.utils.MobileUtils;
import com.prisavan.xxgram.utils.UserCachUtil;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    //Activity销毁时移出栈
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    //最后创建且未销毁的Activity
    public Activity currentActivity() {
        // An empty stack gives null rather than an exception.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void finishAllActivity() {
        // Iterates over a copy, so changes to the stack during the loop do not break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    //关闭所有页面，进程保留（调用方随后会打开新页面）
    public static void AppExit() {
        finishAllActivity();
    }

    public static String getVersionName(Context context) {
        return MobileUtils.getVersionName(context);
    }

    //退出登录：清除用户缓存，断开socket，关闭当前用户的数据库，回到登录页
    public static void logout(Activity activity) {
        UserCachUtil.clear(activity);
        // Disconnects only when a socket manager already exists.
        if (WebSocketServiceConnectManager.manager != null) {
            WebSocketServiceConnectManager.getInstance().disConnect();
        }
        ManagerFactory.getInstance().destory();
        // All screens are closed before the login screen starts, so the login screen is the only
        // one left.
        finishAllActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
