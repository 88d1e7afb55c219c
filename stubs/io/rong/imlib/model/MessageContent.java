/* Stand-in for the RongCloud IM SDK's message content base (outside code no registry serves): the common type of the message kinds, with their extra text. */
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
