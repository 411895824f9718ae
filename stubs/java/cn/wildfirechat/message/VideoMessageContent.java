// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class VideoMessageContent extends MediaMessageContent {
    private int size;
    private int duration;
    private String coverUrl;
    private String coverLocalPath;

    public VideoMessageContent() {
        mediaType = MessageContentMediaType.VIDEO;
    }

    public VideoMessageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    @Override
    public int getType() {
        return 6;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }
}
