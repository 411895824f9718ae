// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message.core;

// Values start at 1, so a stored status left at 0 maps to no status.
public enum MessageStatus {
    Sending(1),
    Sent(2),
    Send_Failure(3),
    Unread(4),
    Readed(5);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static MessageStatus status(int value) {
        for (MessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
