// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

// A shared contact: targettype "10" when sent in a single chat, "20" in a group.
public class CardMessageContent extends MessageContent {
    private String targettype;
    private String name;
    private String url;
    private int user_id;

    public String getTargettype() {
        return targettype;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
