/*
 * Started service that repeats itself on a main-thread Handler. onStartCommand drops any pending
 * run and schedules the next one. Each run clears messages, then schedules again. onDestroy
 * removes the pending run. A period of zero or less stops the service, so clearing ends once the
 * setting is switched off.
 */
package com.prisavan.xxgram.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

/**
 * 定时清理聊天消息: while the app runs, repeats MainActivity's launch-time clear at each end of
 * the period saved by SettingTimeClearMsgActivity (clear_setting_currtime + n * clear_periodtime).
 */
public class ClearMsgTimerService extends Service {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mClearTask = new Runnable() {
        @Override
        public void run() {
            clearMsg();
            schedule();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start re-reads the setting, which may have changed.
        mHandler.removeCallbacks(mClearTask);
        schedule();
        // With START_STICKY the system may restart the service after killing it, and
        // onStartCommand then reads the saved setting again.
        return START_STICKY;
    }

    private void schedule() {
        long period = SPUtils.getLong("clear_periodtime");
        if (period <= 0) {
            stopSelf();
            return;
        }
        long elapsed = System.currentTimeMillis() - SPUtils.getLong("clear_setting_currtime");
        // Delays to the next whole period after the saved start time: with a period of 24 h, a
        // start at 10:00 and now 15:00, elapsed % period is 5 h and the delay is 19 h, so the next
        // run is at 10:00.
        mHandler.postDelayed(mClearTask, period - elapsed % period);
    }

    //同 MainActivity.clearMsg
    private void clearMsg() {
        if (!UserCachUtil.isLogin()) {
            return;
        }
        MainActivity.clearMsg();
        //刷新会话列表
        EventBusUtils.post(new EventMessage<>(1001));
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mClearTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
