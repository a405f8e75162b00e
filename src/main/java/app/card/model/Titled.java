/*
 * Contract for anything that exposes a single character-sequence title.
 */
package app.card.model;

public interface Titled {

  CharSequence getTitle();
}
