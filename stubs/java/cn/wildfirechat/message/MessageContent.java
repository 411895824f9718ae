// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public abstract class MessageContent {

    // Content kind: 3 image, 6 video; other contents give 0.
    public int getType() {
        return 0;
    }
}
