// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class SystemNoticeMessageContent extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
