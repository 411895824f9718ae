// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

import java.util.List;

public class TextMessageContent extends MessageContent {
    // 0 none, 1 everyone, 2 the users in mentionedTargets
    public int mentionedType;
    public List<String> mentionedTargets;
    private String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
