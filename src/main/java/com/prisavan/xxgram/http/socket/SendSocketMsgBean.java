/*
 * Keeps only the sequence number from an outgoing envelope: the outer object holds one message,
 * and http_seqno is its only field here, so every other key in the envelope is left out when it is
 * read back.
 */
package com.prisavan.xxgram.http.socket;

/**
 * The envelope built by SocketMsgUtils.buildMessageStandard, read back to key send callbacks.
 */
public class SendSocketMsgBean {

    /**
     * message : {"http_seqno":111,"module":"message","action":"onMessage","params":"bean=..."}
     */

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        private long http_seqno;

        public long getHttp_seqno() {
            return http_seqno;
        }

        public void setHttp_seqno(long http_seqno) {
            this.http_seqno = http_seqno;
        }
    }
}
