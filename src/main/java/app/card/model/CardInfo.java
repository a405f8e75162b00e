/*
 * Contract for a card entry exposing a title, a button style, a button action and a nullable
 * event-stats value from getLocation.
 */
package app.card.model;

import androidx.annotation.Nullable;

import app.button.model.ButtonStyle;
import app.chat.content.EventStatsData;
import app.message.button.action.ButtonAction;

public interface CardInfo {

  CharSequence getTitle();

  ButtonStyle getExtras();

  ButtonAction getHeader();

  @Nullable
  EventStatsData getLocation();
}
