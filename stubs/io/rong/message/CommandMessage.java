/* Stand-in for the RongCloud IM SDK's command message (outside code no registry serves); the app only tells it apart from chat messages. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {
}
