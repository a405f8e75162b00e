/*
 * A result typed to Button2 whose protected constructor always stores null.
 */
package app.form.result;

import app.button.model.Button2;

public class LocationResult2 extends ResultBase<Button2> {
    protected LocationResult2() {
        super(null);
    }
}
