/*
 * A plain Gson-mapped holder that pairs a DateSelection time slot with a Calendar. Both fields
 * stay null until they are deserialized or set, and nothing is validated.
 */
package app.form.datetime;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import app.consultation.form.DateSelection;

public class TimeSlot {

    @SerializedName("time")
    private DateSelection.TimeSlot time;

    @SerializedName("calendar")
    private Calendar calendar;

    public Calendar getCalendar() {
        return calendar;
    }

    public DateSelection.TimeSlot getTime() {
        return time;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setTime(DateSelection.TimeSlot time) {
        this.time = time;
    }
}
