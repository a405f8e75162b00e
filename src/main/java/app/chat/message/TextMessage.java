/*
 * Chat message with preview and silent flags; its text constructor fills a new body with the chat
 * id, date and text.
 */
package app.chat.message;

import java.util.Date;

public class TextMessage extends ChatMessage {

    public boolean previewEnabled = true;

    public boolean silent = false;

    public TextMessage() {
        super();
    }

    public TextMessage(String text, Date date, String chatId) {
        super();
        this.message = new MessageBody();
        this.message.chatId = chatId;
        this.message.date = date;
        this.message.text = text;
    }
}
