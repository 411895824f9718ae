/*
 * Holds app-wide constants: storage paths, cache-setting keys, web page addresses, keys under
 * which user data is cached, third-party app identifiers and integer option codes. Most path
 * fields are mutable statics filled by initUserPaths, which runs when the class is first loaded
 * and builds every per-user path from the user id cached at that moment. The message codes 1, 2, 4
 * and 8 and the option codes from 128 up are distinct powers of two, so any set of them fits in
 * one int without overlapping bits.
 */
package com.prisavan.xxgram.base;

import android.os.Environment;

import com.prisavan.xxgram.utils.UserCachUtil;

import java.io.File;

/**
 * Description:常量类
 */
public class Constants {
    public static String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Fixed when the class loads; LOG_PATH is placed under it on shared storage, while the other
     * per-user folders sit in the app's internal cache dir.
     */
    public static String APPLICATION_PATH = SD_ROOT + File.separator + "zhongxinplus";
    /**
     * Log and cache folders are per user, e.g. <cacheDir>/<userid>/image; initUserPaths points
     * them at the user id cached now.
     */
    public static String LOG_PATH;
    public static String IMAGE_CACHE_PATH;
    public static String VIOCE_CACHE_PATH;
    public static String VIDEO_CACHE_PATH;
    public static String FILE_CACHE_PATH;
    public static String IMAGE_THUMB_CACHE_PATH;
    /**
     * getExternalCacheDir returns null when external storage is unavailable; downloads then go to
     * the internal cache dir.
     */
    public static String FILE_MESSAGE_DOWNLOAD_PATH;

    static {
        // Runs at class load, so every BaseApplication.getInstance() call in initUserPaths needs
        // the application instance to exist before Constants is first touched.
        initUserPaths();
    }

    /**
     * Called again when a user's id is saved at login, so the next user gets its own folders;
     * the storage is looked at again then too.
     */
    public static void initUserPaths() {
        // Example: with cached user id 42, LOG_PATH becomes APPLICATION_PATH/log/42/ with a
        // trailing separator, while the cache paths below end in their folder name, such as
        // <cacheDir>/42/image.
        LOG_PATH = APPLICATION_PATH + File.separator + "log" + File.separator + UserCachUtil.getInfo("userid") +File.separator;
        IMAGE_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath()+ File.separator+UserCachUtil.getInfo("userid")+File.separator+"image";
        VIOCE_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath()+ File.separator+UserCachUtil.getInfo("userid")+File.separator+"voice";
        VIDEO_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath()+ File.separator+UserCachUtil.getInfo("userid")+File.separator+"video";
        FILE_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath()+File.separator+UserCachUtil.getInfo("userid")+File.separator+"file";
        IMAGE_THUMB_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath()+File.separator+UserCachUtil.getInfo("userid")+File.separator+"image_thumb";
        // Shared by all users: unlike the paths above it has no user id segment.
        FILE_MESSAGE_DOWNLOAD_PATH = (BaseApplication.getInstance().getExternalCacheDir() != null ? BaseApplication.getInstance().getExternalCacheDir() : BaseApplication.getInstance().getCacheDir()).getPath()+File.separator + "file_download";
    }


    /**
     * These three strings are key names for stored clear-time settings, not the settings
     * themselves.
     */
    public static final String CLEAR_TIME_LABEL_KEY = "clear_time_label";
    public static final String CLEAR_SETTING_CURRTIME_KEY = "clear_setting_currtime";
    public static final String CLEAR_PERIODTIME_KEY = "clear_periodtime";

    /**
     * Fixed page addresses for the download page and the service and privacy rules.
     */
    public static final String APK_DOWNLOAD_URL = "https://www.app-site.example/app/h5/download.html";
    public static final String SERVICE_RULE = "https://www.app-site.example/app/rule_service.html";
    public static final String PRIVACY_RULE = "https://www.app-site.example/app/rule_privacy.html";

    //融云token，set接口返回。
    public static final String USER_RONGIM_TOKEN = "rytoken";
    //头像，set接口返回。
    public static final String USER_PORTRAIT = "face";
    //唯一标识userid，set接口返回。
    public static final String USER_ID = "userid";
    //用户名，set接口返回。
    public static final String USER_NAME = "username";
    //性别，set接口返回
    public static final String USER_SEX = "gender";
    //签名，set接口返回。
    public static final String USER_SIGN = "personlsign";
    //生日，set接口返回。
    public static final String USER_BIRTHDAY = "birthday";
    //锁屏密码
    public static final String USER_LOCKPWD = "lockpwd";
    //手机号码，set接口返回
    public static final String USER_TEL = "tel";
    //国际电话区号，set接口返回
    public static final String USER_TEL_NATION = "nation";
    //语言简写
    public static final String LANGUAGE_KEY = "language";
    //是否有设置密码，set接口返回
    public static final String USER_HASPWD = "haspwd";
    public static final String TOKEN = "token";
    //用户系统设置，设置接口返回
    public static final String USER_SYSSETTING = "syssetting";
    //SessionId
    public static final String SESSIONID = "jsessionid";

    //缓存时间
    public static final String CACHEDAY="30";
    //融云appkey
    public static final String RONGYUN_APPKEY = "YOUR_RONGYUN_APPKEY";
    //每页加载数量
    public static final int PAGE_LIMIT = 15;
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final int ID_UNLOCK = 16;
    /**
     * Measured in seconds, so the cap is two minutes.
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 120;


    /*
    * 消息免打扰
    * */
    public static final int FRIEND_CONFIG_NOT_DISTURB = 1;
    /*
     * 加入黑名单
     * */
    public static final int FRIEND_CONFIG_BLACKLIST = 4;

    /*
     *通知 消息通知
     * */
    public static final int MSG_NOTIFY = 1;
    /*
     *信息提示音 语音消息
     * */
    public static final int MSG_VOICE = 4;
    /*
     *语音来电提醒
     * */
    public static final int VOICE_CALL_REMINDER = 2;
    /*
     *消息震动
     * */
    public static final int MSG_VIBRATE = 8;
    /*
     *允许手机号搜索到我
     * */
    public static final int ADD_MY_TEL  = 8192;
    /*
     *允许id号码搜索到我
     * */
    public static final int ADD_MY_ID  = 16384;
    /*
     *二维码名片
     * */
    public static final int ADD_MY_QRCODE  = 32768;
    /*
     *是否开启添加好友验证
     * */
    public static final int ADD_MY_VERIFY  = 1024;
    /*
     *是否推送输入状态通知给好友
     * */
    public static final int INPUT_STAUTS  = 2048;
    /*
    * 是否推送已读消息通知给好友
    * */
    public static final int READ_STAUTS  = 4096;
    /*
     * 聊天内清空个人信息
     * */
    public static final int CLEAR_PERSON  = 128;
    /*
     * 聊天内清空群信息
     * */
    public static final int CLEAR_GROUP  = 256;


}
