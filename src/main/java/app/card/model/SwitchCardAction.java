/*
 * Card action with a mutable enabled flag and a nullable Boolean on/off value.
 */
package app.card.model;

public interface SwitchCardAction extends CardAction {

  boolean isEnabled();

  void setEnabled(boolean enabled);

  Boolean getValue();

  void setValue(Boolean value);
}
