/*
 * Wraps a DateRange. Here getData simply returns getResult and is what the interval checks call.
 */
package app.form.result;

import app.schedule.DateRange;

public class ResultWithData extends ResultBase<DateRange> {

    public ResultWithData(DateRange data) {
        super(data);
    }

    public DateRange getData() {
        return getResult();
    }
}
