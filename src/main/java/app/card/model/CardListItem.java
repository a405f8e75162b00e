/*
 * Contract for a chat-bound list entry with an id, summary, active flag, date and chat message
 * state.
 */
package app.card.model;

import app.chat.message.ChatMessage;

import java.util.Date;

public interface CardListItem<T> {

  long getItemId();

  String getChatId();

  CharSequence getSummary();

  boolean isActive();

  Date getDate();

  ChatMessage getState();
}
