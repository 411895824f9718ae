/*
 * Sends form posts and file uploads to one API server through the xUtils HTTP client and reports
 * each outcome to the caller. Requests go to BASE_URL + POST_BASE_URL + module + "/" + apiName and
 * carry session and device headers. One xPost and both uploadFile overloads answer through the
 * Handler, tagging each Message with the caller's request code, HTTP_ERROR or HTTP_MEDIA_PROGRESS.
 * The other xPost answers through a NormalResultCallbak. For post replies whose JSON retcode is
 * non-zero, a toast shows the text ErrorcodeMapUtis holds for that code.
 */
package com.prisavan.xxgram.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.utils.BitmapUtils;
import com.prisavan.xxgram.utils.MobileUtils;
import com.prisavan.xxgram.utils.NetWorkUtils;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.orhanobut.logger.Logger;

import info.wangchen.simplehud.SimpleHUD;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpModeBase<T> {
    // The server setting, host[:port]: system property xxgram.server, the socket xxgram.socket.
    private final static String SERVER = System.getProperty("xxgram.server", "api.chatapp.example");
    /**
     * Falls back to the server setting when xxgram.socket is unset, so one property can point both
     * HTTP and WebSocket traffic at the same host.
     */
    private final static String SOCKET = System.getProperty("xxgram.socket", SERVER);
    public final static String BASE_URL = "http://" + SERVER + "/";
    /**
     * MEDIA_URL is BASE_URL followed by POST_BASE_URL and then dir/.
     */
    public final static String MEDIA_URL = BASE_URL + "wpipes/dir/";
    public final static String WS_BASE_URL = "ws://" + SOCKET + "/ws/wsim";
    public final static String POST_BASE_URL = "wpipes/";
    public final static String FACE_64 = "dir/face_64/";
    public final static String FACE_128 = "dir/face_128/";
    public final static String FACE_512 = "wpipes/dir/face_512/";
    public final static String GROUP_FACE_512 = "wpipes/dir/group_512/";
    public final static String CHAT_BG = "wpipes/dir/image/";
    /**
     * Handler message codes: callers pick a request code per call and get it back as Message.what,
     * while HTTP_ERROR marks failures and HTTP_MEDIA_PROGRESS marks upload percentages. All values
     * differ (HTTP_ERROR is 256, HTTP_REQUESTCODE_10 is 0x0110 = 272), so a Handler can switch on
     * them.
     */
    public final static int HTTP_ERROR = 0x0100;
    public final static int HTTP_REQUESTCODE_1 = 0x0101;
    public final static int HTTP_REQUESTCODE_2 = 0x0102;
    public final static int HTTP_REQUESTCODE_3 = 0x0103;
    public final static int HTTP_REQUESTCODE_4 = 0x0104;
    public final static int HTTP_REQUESTCODE_5 = 0x0105;
    public final static int HTTP_REQUESTCODE_6 = 0x0106;
    public final static int HTTP_REQUESTCODE_7 = 0x0107;
    public final static int HTTP_REQUESTCODE_8 = 0x0108;
    public final static int HTTP_REQUESTCODE_9 = 0x0109;
    public final static int HTTP_REQUESTCODE_10 = 0x0110;
    public final static int HTTP_REQUESTCODE_11 = 0x0111;
    public final static int HTTP_REQUESTCODE_IMG = 0x1101;
    public final static int HTTP_REQUESTCODE_IMG_MUL = 0x1103;
    public final static int HTTP_REQUESTCODE_VIDEO = 0x1102;
    public final static int HTTP_REQUESTCODE_IMG_1 = 0x1104;
    public final static int HTTP_MEDIA_PROGRESS = 0x1105;

    private Handler mHandler;
    /**
     * Used for connectivity checks, the loading overlay, resource strings, toasts and the error
     * table. On retcode 30020001 the Handler variant of xPost casts it to Activity, so that
     * variant needs an Activity here.
     */
    private Context mContext;

    public HttpModeBase(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;
        this.mContext = mContext;
    }

    /**
     * 网络请求方法封装
     */
    public void xPost(int requestCode, String module, String apiName,
                      Map<String, Object> parameters, Boolean isProgress) {
        // When offline, no request is made and no overlay is shown; the Handler gets HTTP_ERROR
        // with the network-error text instead.
        if (NetWorkUtils.isConnected(mContext)) {
            // isProgress is unboxed here, so it must not be null. When it is true, the overlay is
            // shown here and closed in onFinished, onError or onCancelled.
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            final RequestParams params = buildPostParams(module, apiName, parameters);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                    if (isProgress)
                        SimpleHUD.dismiss();
                }

                @Override
                public void onSuccess(String obj) {
                    Logger.json(obj);
                    // A leading U+FEFF byte-order mark would make JSONObject reject the body, so
                    // it is cut off before parsing and before the text is handed on.
                    if (obj.startsWith("\uFEFF")) {
                        obj = obj.substring(1);
                    }
                    JSONObject json;
                    try {
                        json = new JSONObject(obj);
                        // The reply reaches the Handler only after it parses as JSON, and it
                        // arrives as the raw string rather than the parsed object. A non-JSON body
                        // is only logged, so the Handler hears nothing for that call.
                        Message msg = mHandler.obtainMessage();
                        msg.what = requestCode;
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                        // A missing retcode reads as 0 through optInt and counts as success.
                        // Non-zero codes are handled after the Handler message, so the caller
                        // still gets error replies, and the new instance refills the shared table
                        // before the lookup.
                        if (json.optInt("retcode") != 0) {
                            new ErrorcodeMapUtis(mContext);
                            ToastUtil.show(mContext, ErrorcodeMapUtis.getErrmsg(json.optInt("retcode")));
                            // Code 30020001 also ends the session through AppManager.logout, which
                            // needs mContext to be an Activity; otherwise the cast throws.
                            if (json.optInt("retcode") == 30020001) {
                                AppManager.logout((Activity) mContext);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    Message msg = new Message();
                    msg.what = HTTP_ERROR;
                    msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    mHandler.sendMessage(msg);
                    throwable.printStackTrace();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    if (isProgress) SimpleHUD.dismiss();
                }
            });
        } else {
            Message msg = new Message();
            msg.what = HTTP_ERROR;
            msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
            mHandler.sendMessage(msg);
        }


    }

    /**
     * 请求服务器接口,并返回数据
     */
    public void xPost(String module, String apiName, final Map<String, Object> parameters, NormalResultCallbak callbak) {
        // Connectivity and toasts here use the application instance rather than mContext. The
        // error table is still built from mContext, so a non-zero retcode needs mContext to be
        // non-null.
        if (NetWorkUtils.isConnected(BaseApplication.getInstance())) {
            RequestParams params = buildPostParams(module, apiName, parameters);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String obj) {
                    Logger.json(obj);
                    if (obj.startsWith("\uFEFF")) {
                        obj = obj.substring(1);
                    }
                    // The callback gets every body before the toast is shown, including non-JSON
                    // ones and those with a non-zero retcode, so reading retcode is left to it.
                    callbak.onSuccess(obj);
                    JSONObject json;
                    try {
                        json = new JSONObject(obj);
                        if (json.optInt("retcode") != 0) {
                            new ErrorcodeMapUtis(mContext);
                            ToastUtil.show(BaseApplication.getInstance(), ErrorcodeMapUtis.getErrmsg(json.optInt("retcode")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    callbak.onError();
                }

                // A cancelled request calls neither callback method, so the caller gets no answer
                // for it.
                @Override
                public void onCancelled(Callback.CancelledException e) {
                }
            });


        } else {
            callbak.onError();
        }
    }

    /**
     * Used by both xPost variants. Entries with a null value are left out, and the rest are sent
     * as their toString() text in the form body, so a map {a=1, b=null} sends only a=1.
     */
    private static RequestParams buildPostParams(String module, String apiName, final Map<String, Object> parameters) {
        RequestParams params = new RequestParams(BASE_URL + POST_BASE_URL + module + "/" + apiName);

        if (parameters != null) {
            Logger.json(JSON.toJSONString(parameters));
            Iterator entries = parameters.keySet().iterator();
            while (entries.hasNext()) {
                String key = (String) entries.next();
                if (parameters.get(key) != null)
                    params.addBodyParameter(key, parameters.get(key).toString());
            }
        }
        // Every post carries the session id, the UNF value, a User-Agent of the form
        // butter/<version>; android/<phone type> <OS version>; <DisplayMetrics info>, and LOCAL,
        // the stored language, which defaults to zh.
        params.addHeader("jsessionid", UserCachUtil.getSessionId());
        params.addHeader("UNF", UserCachUtil.getUNF());
        params.addHeader("User-Agent", "butter/" + MobileUtils.getVersionName(BaseApplication.getInstance()) + "; " + "android/" + MobileUtils.getPhoneType() + " " + MobileUtils.getOSVersion() + "; " + UserCachUtil.getInfo("DisplayMetrics"));
        params.addHeader("LOCAL", String.valueOf(SPUtils.get("language", "zh")));
        return params;
    }

    /**
     * 文件数据传输
     *
     * @param parameters
     * @param requestCode
     * @param isProgress
     */
    public void uploadFile(final int requestCode, String module, String apiName,
                           String paths, Map<String, Object> parameters, Boolean isProgress) {
        // Passes a null callback, so only Handler messages report the upload.
        this.uploadFile(requestCode, module, apiName, paths, parameters, isProgress, null);
    }

    /**
     * 文件数据传输
     *
     * @param parameters
     * @param requestCode
     * @param isProgress
     */
    public void uploadFile(final int requestCode, String module, String apiName,
                           String paths, Map<String, Object> parameters, Boolean isProgress, final FileProgressCallback fileProgressCallback) {
        if (NetWorkUtils.isConnected(mContext)) {
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_uploading), true);
            }
            // Uses the same URL scheme as buildPostParams, but parameters go into the query
            // string. Each value must be non-null because toString() is called on it, and only the
            // session and User-Agent headers are added.
            final RequestParams params = new RequestParams(BASE_URL + POST_BASE_URL + module + "/" + apiName);
            if (parameters != null) {
                Logger.json(JSON.toJSONString(parameters));
                Iterator entries = parameters.keySet().iterator();
                while (entries.hasNext()) {
                    String key = (String) entries.next();
                    params.addQueryStringParameter(key, parameters.get(key).toString());
                }
            }
            params.addHeader("jsessionid", UserCachUtil.getSessionId());
            params.addHeader("User-Agent", "butter/" + MobileUtils.getVersionName(mContext) + "; " + "android/" + MobileUtils.getPhoneType() + " " + MobileUtils.getOSVersion() + "; " + UserCachUtil.getInfo("DisplayMetrics"));
            // 30 * 1000 ms gives a 30-second connect timeout.
            params.setConnectTimeout(30 * 1000);
            File image;
            // paths is first read as a Uri and handed to BitmapUtils.scal; if that throws, the raw
            // path is used as a file instead.
            try {
                image = BitmapUtils.scal(Uri.parse(paths));
            } catch (Exception e) {
                image = new File(paths);
                e.printStackTrace();
            }
            params.setMultipart(true);
            // A null result or a file that does not exist skips the request and takes the failure
            // branch below.
            if (image != null && image.exists()) {
                params.addBodyParameter("file", image);
                params.setMultipart(true);
                x.http().post(params, new Callback.ProgressCallback<String>() {
                    @Override
                    public void onFinished() {
                        if (isProgress)
                            SimpleHUD.dismiss();
                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long l, long progress, boolean b) {
                        if (progress > 0) {
                            int result = (int) (((float) progress / (float) l) * 100);
                            Message msg = mHandler.obtainMessage();
                            msg.what = HTTP_MEDIA_PROGRESS;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                            if (fileProgressCallback != null) {
                                fileProgressCallback.onProgress(result);
                            }

                        }
                    }

                    // Unlike in xPost, the body is passed on unchanged, with no byte-order-mark
                    // trim, no retcode check and no toast.
                    @Override
                    public void onSuccess(String obj) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = requestCode;
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                        if (fileProgressCallback != null) {
                            fileProgressCallback.onSuccess(obj);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        if (isProgress) {
                            SimpleHUD.dismiss();
                        }
                        Message msg = new Message();
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                        mHandler.sendMessage(msg);
                        if (fileProgressCallback != null) {
                            fileProgressCallback.onError();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        if (isProgress) {
                            SimpleHUD.dismiss();
                        }
                    }
                });
            } else {
                // No file to send: the upload fails at once, so the overlay closes and the caller hears of it.
                if (isProgress) {
                    SimpleHUD.dismiss();
                }
                Message msg = new Message();
                msg.what = HTTP_ERROR;
                // Uses the same resource text that the error table holds for code 30010001.
                msg.obj = mContext.getResources().getString(R.string.text_30010001);
                mHandler.sendMessage(msg);
                if (fileProgressCallback != null) {
                    fileProgressCallback.onError();
                }
            }
        } else {
            Message msg = new Message();
            msg.what = HTTP_ERROR;
            msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
            mHandler.sendMessage(msg);
            if (fileProgressCallback != null) {
                fileProgressCallback.onError();
            }
        }
    }
}
