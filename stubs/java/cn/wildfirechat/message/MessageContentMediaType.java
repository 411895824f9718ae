// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

public enum MessageContentMediaType {
    IMAGE,
    VOICE,
    VIDEO,
    FILE,
    LOCATION
}
