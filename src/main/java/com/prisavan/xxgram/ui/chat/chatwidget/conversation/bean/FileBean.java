/*
 * Plain mutable holder for a file's name, length, success flag, return code and id, each read and
 * written through a getter and setter with no checks, so unset fields keep Java defaults (null, 0,
 * false).
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.bean;

public class FileBean {

    private String filename;
    /**
     * Held as an int, so only lengths up to Integer.MAX_VALUE fit.
     */
    private int filelength;
    private boolean success;
    private int retcode;
    private String fileid;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
