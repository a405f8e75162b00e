/*
 * Represents one chosen date and time slot and renders it as text or as a DisplayItem. create
 * copies the date format, the time format and the separator from a DateSelection. Those formats
 * are transient, so an item restored by Java deserialization formats its date with the locale's
 * default format, and time formatting then returns the raw time string.
 */
package app.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.consultation.form.DateSelection;

public class ScheduleItem implements Serializable {

    @SerializedName("date")
    private Date date;

    @SerializedName("timeItem")
    private DateSelection.TimeSlot item;

    @SerializedName("separator")
    private String separator;

    private transient DateFormat dateFormat;

    private transient DateFormat outputFormat;

    /**
     * Parses slot times written as hour.minute, for example "09.30".
     */
    private transient DateFormat inputFormat = new SimpleDateFormat("HH.mm", Locale.getDefault());

    /**
     * Turns a time such as "09.30" into the selection's display format. On any failure, including
     * a null format or an unparseable time, it prints the stack trace and returns the input
     * unchanged.
     */
    private String formatTime(String time) {
        try {
            return outputFormat.format(inputFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * The only place where the two transient formats are set; an item built any other way formats
     * its date with the locale default.
     */
    public static ScheduleItem create(DateSelection selection, DateSelection.TimeSlot timeSlot, Date date) {
        ScheduleItem item = new ScheduleItem();
        item.date = date;
        item.dateFormat = selection.getOutgoingDateFormat();
        item.outputFormat = selection.getParsedTimeFormat();
        item.item = timeSlot;
        item.separator = selection.getDateTimeSeparator();
        return item;
    }

    public Date getDate() {
        return date;
    }

    private DateFormat dateFormatOrDefault() {
        return dateFormat != null ? dateFormat : DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.getDefault());
    }

    /**
     * Chooses the four-argument DisplayItem constructor only when the slot's data is non-null. The
     * slot itself must be non-null.
     */
    public DisplayItem toDisplayItem() {
        if (item.getData() != null) {
            return new DisplayItem(separator,
                    dateFormatOrDefault().format(date),
                    formatTime(item.getTime()),
                    item.getData());
        }
        return new DisplayItem(separator,
                dateFormatOrDefault().format(date),
                formatTime(item.getTime()));
    }

    /**
     * Concatenates the formatted date, the separator and the formatted time with nothing between
     * them; a null separator prints as "null".
     */
    @Override
    public String toString() {
        return String.format("%s%s%s", dateFormatOrDefault().format(date), separator, formatTime(item.getTime()));
    }

    /**
     * Holds the formatted date and time strings, plus the slot's data when present, under the JSON
     * keys "date", "time" and "data".
     */
    public static class DisplayItem {

        @SerializedName("date")
        private String date;

        @SerializedName("time")
        private String time;

        @SerializedName("data")
        private String data;

        public DisplayItem(String separator, String date, String time) {
            this.date = date;
            this.time = time;
        }

        public DisplayItem(String separator, String date, String time, String data) {
            this.date = date;
            this.time = time;
            this.data = data;
        }

    }
}
