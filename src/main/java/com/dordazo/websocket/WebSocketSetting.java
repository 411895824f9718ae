/*
 * Static holder for two connection settings, shared across the process with no per-instance state.
 */
package com.dordazo.websocket;

/**
 * Connection settings read by WebSocketService each time it connects.
 */
public class WebSocketSetting {

    private static String connectUrl;
    //网络恢复时是否重连
    private static boolean reconnectWithNetworkChanged;

    /**
     * Read on every connect, so a new value takes effect at the next connection.
     */
    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String connectUrl) {
        WebSocketSetting.connectUrl = connectUrl;
    }

    /**
     * Read once, when WebSocketService is created.
     */
    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public static void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        WebSocketSetting.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
