/*
 * Holds a date-and-time picker form that Gson reads from JSON: titles, a list of dates each
 * carrying time slots, and the patterns used to format them. Date keys become Date objects on the
 * first getDates call. The two formatters are built on first request and cached in transient
 * fields, which Gson and Java serialization both skip, so they are rebuilt after a round trip.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DateSelection implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("submit_title")
    private String submitTitle;
    @SerializedName("dates")
    private List<DateEntry> dates;
    @SerializedName("date_format")
    private String dateFormat;
    @SerializedName("time_format")
    private String timeFormat;
    @SerializedName("date_time_separator")
    private String dateTimeSeparator;
    @SerializedName("processed")
    private boolean processed = false;
    @SerializedName("parsedOutgoingDateFormat")
    private transient DateFormat outgoingDateFormat;
    @SerializedName("parsedTimeFormat")
    private transient DateFormat parsedTimeFormat;

    /**
     * Always reads keys shaped day.month.four-digit-year and ignores dateFormat. On any parse
     * failure it prints the trace and returns null, so a DateEntry may carry a null parsed date.
     */
    private Date parseDate(String key) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDateTimeSeparator() {
        return dateTimeSeparator;
    }

    public List<DateEntry> getDates() {
        // Parsing runs at most once per instance. processed is itself a serialized field, so JSON
        // or a serialized copy that carries it as true skips this loop. dates must be non-null
        // here.
        if (!processed) {
            for (DateEntry dateEntry : dates) {
                dateEntry.setParsedDate(parseDate(dateEntry.getKey()));
            }
            processed = true;
        }
        return dates;
    }

    public DateFormat getOutgoingDateFormat() {
        // Formats with the Russian locale, so month and day names come out in Russian. A null or
        // malformed dateFormat throws, and the catch falls back to dd.MM.yyyy.
        if (outgoingDateFormat == null) {
            try {
                outgoingDateFormat = new SimpleDateFormat(dateFormat, new Locale("ru"));
            } catch (Exception e) {
                e.printStackTrace();
                outgoingDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("ru"));
            }
        }
        return outgoingDateFormat;
    }

    public String getSubmitTitle() {
        return submitTitle;
    }

    public DateFormat getParsedTimeFormat() {
        // Built lazily like the outgoing format, but with the default locale and HH:mm as the
        // fallback pattern.
        if (parsedTimeFormat == null) {
            try {
                parsedTimeFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
            } catch (Exception e) {
                e.printStackTrace();
                parsedTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            }
        }
        return parsedTimeFormat;
    }

    public String getTitle() {
        return this.title;
    }

    public static class TimeSlot implements Serializable {
        @SerializedName("time")
        private String time;
        @SerializedName("data")
        private String data;

        public String getData() {
            return this.data;
        }

        public String getTime() {
            return this.time;
        }
    }

    // Single-entry map: the key is the date string, the value its time slots.
    public static class DateEntry extends HashMap<String, List<TimeSlot>> {
        @SerializedName("parsedDate")
        private Date parsedDate;

        private void setParsedDate(Date date) {
            this.parsedDate = date;
        }

        public Date getParsedDate() {
            return this.parsedDate;
        }

        /**
         * Returns the map's first key, which is the date only while the entry holds exactly one
         * pair. An empty entry throws NoSuchElementException.
         */
        public String getKey() {
            return super.keySet().iterator().next();
        }

        public List<TimeSlot> getValues() {
            return get(super.keySet().iterator().next());
        }
    }
}
