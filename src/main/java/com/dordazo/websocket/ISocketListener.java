package com.dordazo.websocket;

/**
 * @Description Socket相关信息返回
 */

public interface ISocketListener {

    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 接受到信息
     *
     * @param text 信息
     */
    void onMessageResponse(String text);

    /**
     * 连接错误
     *
     * @param e 错误的信息
     */
    void onConnectError(Throwable e);

    /**
     * 服务断开连接
     */
    void onDisconnected();

    /**
     * 发送的信息失败
     *
     * @param text 发送的内容
     */
    void onSendMessageError(String text);
}
