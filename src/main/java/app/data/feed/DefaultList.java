/*
 * Untyped ArrayList subtype that gives a list of arbitrary objects its own class.
 */
package app.data.feed;

import java.util.ArrayList;

public class DefaultList extends ArrayList<Object> {
}
