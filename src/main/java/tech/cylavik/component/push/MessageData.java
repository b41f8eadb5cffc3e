package tech.cylavik.component.push;

/**
 * One push message as the listener gets it: its id, the notification's title and text, and the
 * app's payload (a JSON string).
 */
public class MessageData {
    public String messageId;
    public String title;
    public String content;
    public String data;
}
