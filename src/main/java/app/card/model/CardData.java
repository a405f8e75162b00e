/*
 * Contract for a selectable card entry that exposes a group item value and the adapter item it
 * came from.
 */
package app.card.model;

import adapterkit.item.AdapterItem;

public interface CardData<T extends CardGroup.GroupItem<?>> {

  CharSequence getSubtitle();

  boolean isSelectable();

  T getValue();

  AdapterItem getSource();
}
