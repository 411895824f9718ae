/*
 * Serializable so that a list of entries can travel in an intent extra. An entry whose type was
 * never set reads 0 and shows as a picture.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.browse;

import java.io.Serializable;

/**
 * One page of MMPreviewActivity: type 0 image (default), 1 video with a cover.
 */
public class MediaEntry implements Serializable {
    private int type;
    /**
     * Read only for type 1 entries.
     */
    private String coverUrl;
    private String mediaUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
