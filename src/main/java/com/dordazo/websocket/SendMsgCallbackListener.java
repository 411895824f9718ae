package com.dordazo.websocket;

/**
 * Reports one send's outcome; onError receives no text, unlike onSuccess.
 */
public interface SendMsgCallbackListener {
    /**
     * 发送信息成功
     *
     * @param text 发送信息
     */
    void onSuccess(String text);


    /**
     * 发送信息失败
     */
    void onError();
}
