/*
 * Declares a type built from a date and a time string, with no fields or methods of its own.
 */
package app.schedule;

import java.util.Date;

public class TimeLabel {

    public TimeLabel(Date date, String time) {
    }

}
