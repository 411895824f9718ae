/*
 * Shared UI helpers: Glide image loading with different fallbacks, and a one-second guard against
 * repeated taps. Work is dispatched onto the main thread through the Handler and thread id held by
 * BaseApplication; screen sizes are also looked up here.
 */
package com.prisavan.xxgram.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseApplication;

public class UIUtil {

    /**
     * Time of the last tap accepted by isFastDoubleClick. Every caller in the process shares it,
     * so a tap on one view can block a tap on another within the same second.
     */
    private static long lastClickTime;

    public static void loadImg(Context context, String url, ImageView imageview, int defaultpic) {
        if (context != null) {
            // The given resource serves both as the placeholder while loading and as the image on
            // error. A null context only logs and loads nothing, while the other overloads skip
            // silently.
            RequestOptions options = new RequestOptions().error(defaultpic).placeholder(defaultpic);
            Glide.with(context).load(url).apply(options).into(imageview);
        } else {
            Log.i("<<<", "Picture loading failed,context is null");
        }
    }

    public static void loadImg(Context context, String url, ImageView imageview) {
        if (context != null) {
            RequestOptions options = new RequestOptions().error(R.mipmap.nopic).placeholder(R.color.text_dd);
            Glide.with(context).load(url).apply(options).into(imageview);
        }
    }

    public static void loadImg(Context context, int size, String url, ImageView imageview) {
        if (context != null) {
            RequestOptions options = new RequestOptions().error(R.mipmap.nopic).placeholder(R.color.text_dd);
            // override fixes the decoded size to size by size pixels.
            Glide.with(context).load(url).override(size, size).apply(options).into(imageview);
        }
    }

    public static void loadImg(Context context, Bitmap bitmap, ImageView imageview) {
        if (context != null) {
            RequestOptions options = new RequestOptions().error(R.mipmap.nopic).placeholder(R.color.text_dd);
            Glide.with(context).load(bitmap).apply(options).into(imageview);
        }
    }

    public static void loadIcon(Context context, String url, ImageView imageview) {
        if (context != null) {
            RequestOptions options = new RequestOptions().error(R.mipmap.metx).placeholder(R.mipmap.metx);
            Glide.with(context).load(url).apply(options).into(imageview);
        }
    }

    /**
     * 判断是不是快速点击 1000ms
     *
     * @return 是否为快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A blocked tap does not move lastClickTime, so taps keep being refused until one second
        // has passed since the last accepted one. A zero or negative gap, as after a clock change,
        // counts as a normal tap.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void postTaskDelay(Runnable task, int delay) {
        getMainThreadHandler().postDelayed(task, delay);
    }

    /**
     * 将一个任务安全地分发到主线程
     *
     * @param task 需要执行的任务
     */
    public static void postTaskSafely(Runnable task) {
        int curThreadId = android.os.Process.myTid();
        // On the main thread the task runs at once, before this method returns. From any other
        // thread it is only queued, so callers cannot rely on it having run.
        if (curThreadId == getMainThreadId()) {
            task.run();
        } else {
            // 如果当前线程不是主线程, 借助Handler将其转到主线程执行
            getMainThreadHandler().post(task);
        }
    }

    /**
     * 得到主线程的Handler
     *
     * @return 主线程的Handler
     */
    public static Handler getMainThreadHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * 得到主线程ID
     *
     * @return 主线程ID
     */
    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static int getDisplayWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
