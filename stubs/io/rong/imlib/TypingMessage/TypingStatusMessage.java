/* Stand-in for the RongCloud IM SDK's typing-status message (outside code no registry serves), in the package the app imports it from. */
package io.rong.imlib.TypingMessage;

import io.rong.imlib.model.MessageContent;

public class TypingStatusMessage extends MessageContent {
}
