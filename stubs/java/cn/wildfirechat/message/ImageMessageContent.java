// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class ImageMessageContent extends MediaMessageContent {
    private int size;

    public ImageMessageContent() {
        mediaType = MessageContentMediaType.IMAGE;
    }

    public ImageMessageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    @Override
    public int getType() {
        return 3;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
