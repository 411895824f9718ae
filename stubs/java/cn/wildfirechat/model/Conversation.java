// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.model;

public class Conversation {

    public enum ConversationType {
        Single(0),
        Group(1),
        SystemNotic(2);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType type(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public ConversationType type;
    public String targetId;
    public int line;

    public Conversation(ConversationType type, String targetId) {
        this(type, targetId, 0);
    }

    public Conversation(ConversationType type, String targetId, int line) {
        this.type = type;
        this.targetId = targetId;
        this.line = line;
    }

    // Null-safe helpers the message wrappers use for their equals/hashCode.
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }
}
