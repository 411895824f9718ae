/*
 * Data holder for one notice with content, title, creation time, target, status and open flag.
 * Every field is public and also has a getter and setter, so callers can read or write either way
 * with the same effect. Unlike the beans in GroupInfoBean, this class does not implement
 * Serializable.
 */
package com.prisavan.xxgram.ui.chat.bean;

public class NoticesBean {

    public String content;
    public long createtime;
    public int noticetarget;
    /**
     * Defaults to false; its getter uses the is prefix that bean conventions use for booleans.
     */
    public boolean openStatus;
    public int status;
    /**
     * The id is a String, while noticetarget and status are ints.
     */
    public String sysnoticeid;
    public String title;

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

    public int getNoticetarget() {
        return noticetarget;
    }

    public void setNoticetarget(int noticetarget) {
        this.noticetarget = noticetarget;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSysnoticeid() {
        return sysnoticeid;
    }

    public void setSysnoticeid(String sysnoticeid) {
        this.sysnoticeid = sysnoticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
