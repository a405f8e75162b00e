/*
 * Wraps a TimeLabel as the result that date cards hold.
 */
package app.form.result;

import app.schedule.TimeLabel;

public class ValueResult extends ResultBase<TimeLabel> {
    public ValueResult(TimeLabel data) {
        super(data);
    }
}
