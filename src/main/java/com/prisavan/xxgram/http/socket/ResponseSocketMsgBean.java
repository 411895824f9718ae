/*
 * Maps a server reply whose onHttpResponseMessage object carries the http_seqno of the request it
 * answers plus a text content. WebSocketServiceConnectManager parses each incoming message into
 * this type and uses that number to find the send callback waiting for it.
 */
package com.prisavan.xxgram.http.socket;

public class ResponseSocketMsgBean {

    /**
     * onHttpResponseMessage : {"http_seqno":111,"content":"消息已上报"}
     */

    private OnHttpResponseMessageBean onHttpResponseMessage;

    public OnHttpResponseMessageBean getOnHttpResponseMessage() {
        return onHttpResponseMessage;
    }

    public void setOnHttpResponseMessage(OnHttpResponseMessageBean onHttpResponseMessage) {
        this.onHttpResponseMessage = onHttpResponseMessage;
    }

    /**
     * Nested reply object; http_seqno is a long so it can hold the System.nanoTime value that
     * buildMessageStandard stamps on the request.
     */
    public static class OnHttpResponseMessageBean {
        /**
         * http_seqno : 111
         * content : 消息已上报
         */

        private long http_seqno;
        private String content;

        public long getHttp_seqno() {
            return http_seqno;
        }

        public void setHttp_seqno(long http_seqno) {
            this.http_seqno = http_seqno;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
