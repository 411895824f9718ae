// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class SoundMessageContent extends MediaMessageContent {
    private int size;
    private int duration;

    public SoundMessageContent() {
        mediaType = MessageContentMediaType.VOICE;
    }

    public SoundMessageContent(String localPath) {
        this();
        this.localPath = localPath;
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
}
