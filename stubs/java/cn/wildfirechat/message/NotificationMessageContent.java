// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public class NotificationMessageContent extends MessageContent {
    private String content;

    public NotificationMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
