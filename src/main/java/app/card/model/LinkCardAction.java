/*
 * Subtype of CardAction for link actions; it declares no members of its own.
 */
package app.card.model;

public interface LinkCardAction extends CardAction {
}
