/*
 * Holds the WebSocket log tag and integer codes for connect, disconnect, quit, send and receive.
 */
package com.dordazo.websocket;

public class Constants {

    public static String TAG = "WebSocket";

    public static final int CONNECT = 0;
    public static final int DISCONNECT = 1;
    public static final int QUIT = 2;
    public static final int SEND_MESSAGE = 3;
    public static final int RECEIVE_MESSAGE = 4;

}
