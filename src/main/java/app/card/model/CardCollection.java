/*
 * Contract for a list item that groups buttons and nested collections, backed by a chat message
 * config that must not be null. findItems and countItems match against the given button types;
 * CardFilters does the same matching over getItems.
 */
package app.card.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.button.model.Button2;
import app.button.model.ButtonStyle.ButtonType;
import app.chat.message.ChatMessage;
import app.list.ListItem;

import java.util.List;

public interface CardCollection<T extends RecyclerView.ViewHolder> extends ListItem<T> {

  List<Button2> getItems();

  List<CardCollection<?>> getChildren();

  List<Button2> findItems(ButtonType... types);

  int countItems(ButtonType... types);

  @NonNull
  ChatMessage getCardConfig();

  boolean isExpanded();

  boolean isEmpty();
}
