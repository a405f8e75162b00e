/*
 * Describes a calendar event from JSON, with a start date, an optional end date, and start and end
 * times as strings, and turns it into epoch-millisecond timestamps. getTimestamps yields one
 * timestamp per day of the range, set at the end time. If anything in that path fails, it hands
 * the work to getTimestampsFallback, which does the same with the start time. Both methods parse
 * dates as dd.MM.yyyy and times as hour.minute separated by a dot.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarEventData {

    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    @SerializedName("date_end")
    private String dateEnd;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    /**
     * Built lazily by getDateFormatter and marked transient, so it is not serialized and is
     * rebuilt whenever it is null.
     */
    private transient DateFormat dateFormatter;

    public String getDate() {
        return date;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The try block catches every exception, such as a null end time, a time without a dot or a
     * date that fails to parse, and returns the fallback list instead. Only the fallback itself
     * can throw ParseException out of this method.
     */
    public List<Long> getTimestamps() throws ParseException {
        List<Long> timestamps = new ArrayList<>();

        try {
            // midnight end times are treated as the end of the day
            String endTime = this.endTime.equals("00.00") || this.endTime.equals("23.59") ?
                    "24.00" :
                    this.endTime;
            Date dateStart = getDateFormatter().parse(getDate());
            Date dateEnd = getDateEnd() == null ? null : getDateFormatter().parse(getDateEnd());
            if (dateEnd == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateStart);
                String[] split = endTime.split("\\.");
                int hour = Integer.parseInt(split[0]);
                int minute = Integer.parseInt(split[1]);
                // Calendar is lenient by default, so hour 24 from the 24.00 mapping rolls over to
                // 00:00 of the following day, while 18.30 gives 18:30 on the same day. Seconds and
                // milliseconds stay at zero from the parsed midnight date.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                timestamps.add(calendar.getTimeInMillis());
            } else {
                // Counts the days from start to end inclusive: dates two days apart give
                // round(2.0) + 1 = 3 entries. Rounding absorbs a 23- or 25-hour day at a
                // daylight-saving change. An end date before the start gives a count of zero or
                // less, and so an empty list.
                int count = (int) Math.round((dateEnd.getTime() - dateStart.getTime()) / (double) (24 * 60 * 60 * 1000)) + 1;
                for (int dateNum = 0; dateNum < count; dateNum++) {
                    Calendar calendar = Calendar.getInstance();

                    // Parsed again on every pass; the day offset is added in calendar days below.
                    Date dateWithNum = getDateFormatter().parse(getDate());

                    calendar.setTime(dateWithNum);
                    calendar.add(Calendar.DAY_OF_MONTH, dateNum);
                    String[] split = endTime.split("\\.");
                    int hour = Integer.parseInt(split[0]);
                    int minute = Integer.parseInt(split[1]);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    timestamps.add(calendar.getTimeInMillis());
                }
            }
        } catch (Exception ex) {
            // A failure partway through the loop discards the timestamps already gathered and
            // starts over in the fallback.
            return getTimestampsFallback();
        }

        return timestamps;
    }

    /**
     * The pattern is fixed to dd.MM.yyyy in the default locale, unlike the configurable pattern in
     * CalendarData. The formatter is created once and reused.
     */
    public DateFormat getDateFormatter() {
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        }

        return dateFormatter;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Works like getTimestamps but sets every entry at startTime, keeps 00.00 as it is, and has no
     * catch. A null or unparsable date, or a time without a dot, ends in an exception thrown to
     * the caller.
     */
    public List<Long> getTimestampsFallback() throws ParseException {
        List<Long> timestamps = new ArrayList<>();

        Date dateStart = getDateFormatter().parse(getDate());
        Date dateEnd = getDateEnd() == null ? null : getDateFormatter().parse(getDateEnd());
        if (dateEnd == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateStart);
            String[] split = startTime.split("\\.");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            timestamps.add(calendar.getTimeInMillis());
        } else {
            // Uses the same inclusive, rounded day count as getTimestamps.
            int count = (int) Math.round((dateEnd.getTime() - dateStart.getTime()) / (double) (24 * 60 * 60 * 1000)) + 1;
            for (int dateNum = 0; dateNum < count; dateNum++) {
                Calendar calendar = Calendar.getInstance();

                Date dateWithNum = getDateFormatter().parse(getDate());

                calendar.setTime(dateWithNum);
                calendar.add(Calendar.DAY_OF_MONTH, dateNum);
                String[] split = startTime.split("\\.");
                int hour = Integer.parseInt(split[0]);
                int minute = Integer.parseInt(split[1]);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                timestamps.add(calendar.getTimeInMillis());
            }
        }
        return timestamps;
    }

    public String getTitle() {
        return title;
    }
}
