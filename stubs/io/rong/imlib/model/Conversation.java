/* Stand-in for the RongCloud IM SDK's conversation model (outside code no registry serves): only its type, as the app calls it. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * RongCloud also has DISCUSSION, CHATROOM, SYSTEM and more.
         */
        PRIVATE, GROUP
    }
}
