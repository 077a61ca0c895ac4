/*
 * EventBus payload of a message string and a type that subscribers match, such as "comments",
 * "Login" or "Directory".
 */
package ralvonia.ralvonia.Utils.EventBus;

/**
 * EventBus 消息
 */
public class MessageEvent {
    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
