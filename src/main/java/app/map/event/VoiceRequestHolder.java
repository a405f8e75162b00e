/*
 * Wraps a ChatMessage request in a public field that callers may replace.
 */
package app.map.event;

import app.chat.message.ChatMessage;

public class VoiceRequestHolder {
    public ChatMessage request;

    public VoiceRequestHolder(ChatMessage request) {
        this.request = request;
    }
}
