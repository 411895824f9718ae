/*
 * Runs a single WebSocket client for whoever binds. The public methods only post messages to a
 * worker HandlerThread, which connects, closes and sends in the order those messages were queued.
 * SocketClient callbacks arrive on the library's own threads and are forwarded through
 * mMainHandler, so mSocketListener is only invoked on the main thread. mClient is the state shared
 * by the worker, the client's threads and the network receiver, and each reader copies it to a
 * local first. setSocketListener must come before any outcome is delivered, because every callback
 * path calls the listener without a null check.
 */
package com.dordazo.websocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisavan.xxgram.utils.NetWorkUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;

/**
 * Bound service holding one WebSocket connection (Java-WebSocket client). Connect, disconnect and
 * send run on a worker thread; every ISocketListener callback is delivered on the main thread.
 * It connects when a listener is set and no connection is open or opening, so a manager that
 * binds again after onDisconnected gets a new connection.
 */
public class WebSocketService extends Service {

    /**
     * Returned by onBind; callers reach the service through getService() and call its public
     * methods directly.
     */
    private final ServiceBinder mBinder = new ServiceBinder();
    /**
     * Single worker thread: because all socket work is queued on it, connect, close and send never
     * run at the same time.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    private Handler mMainHandler;
    private ISocketListener mSocketListener;
    /**
     * Volatile because the worker writes it while the network receiver reads it on the main
     * thread.
     */
    private volatile SocketClient mClient;
    private BroadcastReceiver mNetworkReceiver;

    public class ServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWorkThread = new HandlerThread(Constants.TAG);
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages run one at a time in posting order, so a DISCONNECT queued after a
                // CONNECT closes the client that CONNECT created.
                switch (msg.what) {
                    case Constants.CONNECT:
                        connect();
                        break;
                    case Constants.DISCONNECT:
                        close();
                        break;
                    case Constants.QUIT:
                        close();
                        // The client is closed before the looper quits; anything posted after QUIT
                        // is not handled.
                        mWorkThread.quit();
                        break;
                    case Constants.SEND_MESSAGE:
                        send((String) msg.obj);
                        break;
                }
                return true;
            }
        });
        mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == Constants.RECEIVE_MESSAGE) {
                    mSocketListener.onMessageResponse((String) msg.obj);
                }
                return true;
            }
        });
        // Read only once here, so changing the setting affects only a service created later.
        if (WebSocketSetting.isReconnectWithNetworkChanged()) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reconnect when the network comes back, unless the app closed the socket itself.
                    SocketClient client = mClient;
                    // Example: a listener is set, the last client was closed by the server
                    // (closedByUser false) and the network is up, so CONNECT is queued. connect()
                    // itself skips the attempt if that client is still open or opening, so
                    // repeated broadcasts do not pile up clients.
                    if (mSocketListener != null && (client == null || !client.closedByUser)
                            && NetWorkUtils.isConnected(context)) {
                        mWorkHandler.sendEmptyMessage(Constants.CONNECT);
                    }
                }
            };
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
        // Posted instead of run here, so the close happens on the worker after any sends already
        // queued.
        mWorkHandler.sendEmptyMessage(Constants.QUIT);
        super.onDestroy();
    }

    /**
     * Each call queues a CONNECT; a call while a connection is open or opening only swaps the
     * listener.
     */
    public void setSocketListener(ISocketListener listener) {
        mSocketListener = listener;
        mWorkHandler.sendEmptyMessage(Constants.CONNECT);
    }

    public void sendText(String text) {
        // The text travels in msg.obj; if sending fails, the same text comes back in
        // onSendMessageError.
        mWorkHandler.obtainMessage(Constants.SEND_MESSAGE, text).sendToTarget();
    }

    public void disConnect() {
        // Marks the client closedByUser, which silences its onClose and stops the network receiver
        // from reconnecting until setSocketListener is called again.
        mWorkHandler.sendEmptyMessage(Constants.DISCONNECT);
    }

    //worker thread
    private void connect() {
        SocketClient client = mClient;
        // A client is reused only while it is live: OPEN or NOT_YET_CONNECTED, and not closed by
        // disConnect. A CLOSING or CLOSED client, or one the user closed, is replaced.
        if (client != null && !client.closedByUser && (client.getReadyState() == ReadyState.OPEN
                || client.getReadyState() == ReadyState.NOT_YET_CONNECTED)) {
            return;
        }
        // Read now: the URL carries the current session and is set just before binding.
        String url = WebSocketSetting.getConnectUrl();
        // With no URL there is no attempt and no error callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mClient = new SocketClient(new URI(url));
            // connect() starts the library's own thread and returns at once; the outcome comes
            // later through onOpen or onClose.
            mClient.connect();
        } catch (Exception e) {
            // Cleared so a later send fails at once as not connected; for example, a malformed URL
            // makes new URI throw and lands here.
            mClient = null;
            postConnectError(e);
        }
    }

    //worker thread
    private void close() {
        SocketClient client = mClient;
        if (client != null) {
            // Set before close() so that onClose, on the client's thread, already sees it and
            // reports nothing.
            client.closedByUser = true;
            client.close();
        }
    }

    //worker thread
    private void send(final String text) {
        SocketClient client = mClient;
        try {
            if (client == null) {
                // A missing client takes the same path as a send that throws, so the listener gets
                // onSendMessageError with the unsent text.
                throw new IOException("not connected");
            }
            client.send(text);
        } catch (Exception e) {
            Log.e(Constants.TAG, "send failed: " + e);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSocketListener.onSendMessageError(text);
                }
            });
        }
    }

    private void postConnectError(final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mSocketListener.onConnectError(e);
            }
        });
    }

    private class SocketClient extends WebSocketClient {
        //disConnect() closed it, so its close is not reported
        volatile boolean closedByUser;
        /**
         * Separates a drop after a successful open (onDisconnected) from an attempt that never
         * opened (onConnectError).
         */
        private boolean opened;
        /**
         * Kept for onClose, which reports it when the connection never opened.
         */
        private Exception error;

        SocketClient(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSocketListener.onConnected();
                }
            });
        }

        @Override
        public void onMessage(String message) {
            // Routed as a Message so received text reaches the listener on the main thread in
            // arrival order.
            mMainHandler.obtainMessage(Constants.RECEIVE_MESSAGE, message).sendToTarget();
        }

        @Override
        public void onError(Exception ex) {
            error = ex;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // A close started by disConnect produces no callback at all.
            if (closedByUser) {
                return;
            }
            // If onError supplied nothing, the error is built from code and reason; for example,
            // code 1000 with reason "bye" gives the message "1000 bye".
            if (opened) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSocketListener.onDisconnected();
                    }
                });
            } else {
                // Never opened: one connect error per failed attempt.
                postConnectError(error != null ? error : new IOException(code + " " + reason));
            }
        }
    }
}
