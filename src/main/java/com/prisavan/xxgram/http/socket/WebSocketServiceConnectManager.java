/*
 * Binds to WebSocketService and relays its socket events to a single ISocketListener on the main
 * thread. initMananger stores the context and listener and binds the service; once
 * onServiceConnected hands back the service, an internal listener is installed on it. sendText
 * with a callback records the callback under the request's http_seqno. The reply or send-error
 * handler then looks that number up, fires onSuccess or onError once and removes the entry. Sends
 * and disConnect call the bound service directly, so they need the binding to have completed.
 */
package com.prisavan.xxgram.http.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.dordazo.websocket.ISocketListener;
import com.dordazo.websocket.SendMsgCallbackListener;
import com.dordazo.websocket.WebSocketService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocketService 连接管理器
 */

public class WebSocketServiceConnectManager {

    /**
     * Every service event is posted through this main-looper handler, so the outside listener and
     * the send callbacks run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the context from initMananger is kept for binding and for the error toast.
     */
    private static Context context;
    public static WebSocketServiceConnectManager manager;
    private WebSocketService mWebSocketService;
    private ISocketListener socketListener;
    /**
     * Pending send callbacks keyed by http_seqno; an entry stays until a reply or send error with
     * the same number arrives.
     */
    private HashMap<Long, SendMsgCallbackListener> msgCallbackListenerHashMap = new HashMap<>();
    boolean isDistory;

    private WebSocketServiceConnectManager() {
        ;
    }

    public void initMananger(Context c, ISocketListener listener) {
        context = c;
        socketListener = listener;
        onCreate();
    }

    /**
     * 懒汉模式实现单例
     */
    public static WebSocketServiceConnectManager getInstance() {
        // Created on first call and shared afterwards; initMananger must run on it before any
        // send.
        if (manager == null) {
            manager = new WebSocketServiceConnectManager();
        }
        return manager;
    }

    public void onCreate() {
        isDistory = false;
        startService();
    }

    private void startService() {
        isDistory = false;
        Intent intentService = new Intent(context, WebSocketService.class);
        // BIND_AUTO_CREATE creates the service if needed, and the binder arrives asynchronously in
        // mWebSocketServiceConnection.
        context.bindService(intentService, mWebSocketServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected ServiceConnection mWebSocketServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be WebSocketService.ServiceBinder. Installing
            // mSocketListener here is what routes all later service events through this manager.
            mWebSocketService = ((WebSocketService.ServiceBinder) service).getService();
            mWebSocketService.setSocketListener(mSocketListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private ISocketListener mSocketListener = new ISocketListener() {

        @Override
        public void onConnected() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onConnected();
                }
            });
        }

        @Override
        public void onConnectError(final Throwable cause) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onConnectError(cause);
                }
            });
        }

        @Override
        public void onDisconnected() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onDisconnected();
                }
            });
        }

        @Override
        public void onMessageResponse(final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The outer listener sees every message first. Only replies that parse to an
                    // onHttpResponseMessage with a registered http_seqno also reach a callback. A
                    // reply with http_seqno 111 fires and removes the callback stored under 111,
                    // so a second reply with 111 finds nothing.
                    socketListener.onMessageResponse(msg);
                    ResponseSocketMsgBean responseSocketMsgBean = FastJsonTools.getPerson(msg, ResponseSocketMsgBean.class);
                    if (responseSocketMsgBean != null && responseSocketMsgBean.getOnHttpResponseMessage() != null) {
                        long key = responseSocketMsgBean.getOnHttpResponseMessage().getHttp_seqno();
                        if (msgCallbackListenerHashMap.get(key) != null) {
                            msgCallbackListenerHashMap.get(key).onSuccess(msg);
                            msgCallbackListenerHashMap.remove(key);
                        }
                    }
                }
            });
        }

        @Override
        public void onSendMessageError(final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onSendMessageError(msg);
                    Toast.makeText(context, context.getString(R.string.text_send_error), Toast.LENGTH_SHORT).show();
                    //在此做请求出错的处理
                    ResponseSocketMsgBean responseSocketMsgBean = FastJsonTools.getPerson(msg, ResponseSocketMsgBean.class);
                    try {
                        // The error text is read as the sent envelope, and its message.http_seqno
                        // locates the callback. getJSONObject throws JSONException when message is
                        // absent; that exception is only printed, so no callback fires. The same
                        // happens when the fastjson parse above yields null.
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject message = jsonObject.getJSONObject("message");
                        if (responseSocketMsgBean != null && message != null) {
                            long key = message.optLong("http_seqno");
                            if (msgCallbackListenerHashMap.get(key) != null) {
                                msgCallbackListenerHashMap.get(key).onError();
                                msgCallbackListenerHashMap.remove(key);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public void sendText(String text) {
        // Registers no callback, so replies to this text reach only the outer listener.
        mWebSocketService.sendText(text);
    }

    public void sendText(String text, SendMsgCallbackListener listener) {
        // text must carry message.http_seqno, as the envelope from buildMessageStandard does. The
        // callback is stored before sending so that a quick reply can already find it.
        long key = FastJsonTools.getPerson(text, SendSocketMsgBean.class).getMessage().getHttp_seqno();
        msgCallbackListenerHashMap.put(key, listener);
        mWebSocketService.sendText(text);
    }

    public void disConnect() {
        mWebSocketService.disConnect();
    }
}
