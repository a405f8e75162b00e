/*
 * Wraps a chosen Place as a result, read back through getResult.
 */
package app.form.result;

import app.schedule.Place;

public class ItemResult extends ResultBase<Place> {
    public ItemResult(Place place) {
        super(place);
    }
}
