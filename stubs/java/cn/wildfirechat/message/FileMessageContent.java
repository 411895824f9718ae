// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class FileMessageContent extends MediaMessageContent {
    private long size;
    private String filetype;

    public FileMessageContent() {
        mediaType = MessageContentMediaType.FILE;
    }

    public FileMessageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
