/*
 * Empty marker interface; implementing it adds no methods to a type.
 */
package app.card.model;

public interface CardMarker {

}
