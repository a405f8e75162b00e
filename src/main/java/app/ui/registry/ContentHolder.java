/*
 * A ValueHolder fixed to hold a chat message body.
 */
package app.ui.registry;

import app.chat.message.ChatMessage;

public class ContentHolder extends ValueHolder<ChatMessage.MessageBody> {
}
