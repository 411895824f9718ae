/*
 * Sets up process-wide helpers when the application starts. These are static access to the
 * instance, a main-thread Handler and the main thread id, the preference and user-cache stores,
 * logging, and the country lists read from assets. It also registers AppLockCallbacks, which track
 * the resumed screen to tell when the whole app went to the background and show the lock screen
 * when the app returns. The proxy for cached media is built on first use.
 */
package com.prisavan.xxgram.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.prisavan.xxgram.ui.login.bean.CountryBean;
import com.prisavan.xxgram.ui.login.bean.CountryWithPicBean;
import com.prisavan.xxgram.ui.mine.activity.saftey.LockInterceptionActivity;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private static BaseApplication mInstance;
    private static Handler mMainHandler;
    /**
     * Taken in onCreate, which runs on the main thread, so it holds that thread's id.
     */
    private static long mMainThreadId;
    private HttpProxyCacheServer mProxy;

    //国家/地区列表，两个列表顺序一致
    public static List<CountryBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Filled in initCountry; entry i of both lists is built from the same country.
     */
    public static List<CountryWithPicBean> countryWithPicBeanList = new ArrayList<>();
    //1 英文名称，其他 中文名称和拼音首字母
    public static int COUNTRYTYPE;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mMainHandler = new Handler(getMainLooper());
        mMainThreadId = Process.myTid();
        x.Ext.init(this);
        // Both stores must be ready before anything loads base.Constants.
        SPUtils.init(this);
        UserCachUtil.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Set to 1 only when the saved language is exactly "en"; any other value, or none, gives
        // 0.
        COUNTRYTYPE = "en".equals(SPUtils.getString("language")) ? 1 : 0;
        initCountry();
        registerActivityLifecycleCallbacks(new AppLockCallbacks());
    }

    /**
     * App lock: when the app comes back after all its screens were stopped, and the lock is set
     * (lockpwd) and on (Constants.ID_UNLOCK), LockInterceptionActivity asks for the code.
     */
    private static final class AppLockCallbacks implements ActivityLifecycleCallbacks {
        /**
         * The activity currently resumed, or null once it pauses and no other activity has resumed
         * yet.
         */
        private Activity mResumed;
        /**
         * True after a stop that left no screen resumed; cleared on the next start.
         */
        private boolean mInBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // All of these must hold: the app is returning from the background, the starting
            // screen is not the lock screen itself, a user is logged in, an unlock code is saved,
            // and the ID_UNLOCK bit is set in the numeric setting string.
            if (mInBackground && !(activity instanceof LockInterceptionActivity) && UserCachUtil.isLogin()
                    && !TextUtils.isEmpty(UserCachUtil.getUnlock())
                    && (Integer.parseInt(UserCachUtil.getSysetting()) & Constants.ID_UNLOCK) != 0) {
                activity.startActivity(new Intent(activity, LockInterceptionActivity.class));
            }
            // Cleared on every start, so only the first screen started after returning shows the
            // lock.
            mInBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mResumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the resumed screen clears the field; a late pause of another screen leaves it
            // alone.
            if (mResumed == activity) {
                mResumed = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Moving between screens resumes the next one before this one stops.
            if (mResumed == null && !activity.isChangingConfigurations()) {
                // A rotation also stops the screen, but isChangingConfigurations excludes that
                // case.
                mInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    //音视频边下边播的缓存代理
    public HttpProxyCacheServer getProxy() {
        // Created on the first call and reused after that.
        if (mProxy == null) {
            mProxy = new HttpProxyCacheServer(this);
        }
        return mProxy;
    }

    //读取 assets/country.json
    private void initCountry() {
        // Fresh lists, so the result holds only what this read produces.
        listBeanList = new ArrayList<>();
        countryWithPicBeanList = new ArrayList<>();
        try {
            InputStream in = getAssets().open("country.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the asset in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoded as UTF-8, then parsed into a CountryBean; both lists are filled in the same
            // loop, so they stay aligned.
            CountryBean countryBean = FastJsonTools.getPerson(out.toString("UTF-8"), CountryBean.class);
            for (CountryBean.ListBean bean : countryBean.getList()) {
                listBeanList.add(bean);
                countryWithPicBeanList.add(new CountryWithPicBean(bean));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
