/*
 * Plain holder for one incoming chat record: sender and target ids, kind and type codes, message
 * id, content text, creation time and client type, each with a getter and setter pair and no
 * checks or conversion.
 */
package com.prisavan.xxgram.http.socket;

/**
 * The "record" object of a pushed socket frame, parsed with fastjson.
 */
public class ReceiveSocketMsgBean {

    /**
     * Both ids are ints and stay 0 when a record never sets them.
     */
    private int fromid;
    private int targetid;
    //10 系统/好友，20 单聊，30 群聊
    private int msgkind;
    /**
     * Type code inside the kind; ConversationInputPanel sends 2021 for the typing notice and 2017
     * for clearing a chat.
     */
    private int msgtype;
    private String messageid;
    //JSON 文本
    private String content;
    private long createtime;
    //APP / WEB; callers compare it without a null check
    private String clienttype = "";

    public int getFromid() {
        return fromid;
    }

    public void setFromid(int fromid) {
        this.fromid = fromid;
    }

    public int getTargetid() {
        return targetid;
    }

    public void setTargetid(int targetid) {
        this.targetid = targetid;
    }

    public int getMsgkind() {
        return msgkind;
    }

    public void setMsgkind(int msgkind) {
        this.msgkind = msgkind;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
}
