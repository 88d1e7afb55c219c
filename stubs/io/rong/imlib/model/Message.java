/* Stand-in for the RongCloud IM SDK's message envelope (outside code no registry serves), written from the app's callers. */
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private final long receivedTime;

    public Message(int messageId, Conversation.ConversationType conversationType, MessageContent content, long receivedTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.content = content;
        this.receivedTime = receivedTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
