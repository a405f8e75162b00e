/*
 * Mutable holder whose public field exposes a ChatMessage request for reassignment.
 */
package app.map.event;

import app.chat.message.ChatMessage;

public class SearchResultHolder {
    public ChatMessage request;

    public SearchResultHolder(ChatMessage request) {
        this.request = request;
    }
}
