/*
 * Describes a timetable payload carried in Data: a title, a submit label, date and time format
 * strings, a separator and a list of maps to TimeSlot lists, all mapped from JSON by Gson. Only
 * the formats, separator and dates have getters. equals compares all six fields in order and stops
 * at the first mismatch, and hashCode folds the same six. Nested maps, lists, TimeSlots and Slots
 * therefore take part in both.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Timetable implements Serializable {

    /**
     * Each list element maps string keys to TimeSlot lists. HashMap equality ignores key order,
     * but the outer list and the inner lists are order-sensitive.
     */
    @SerializedName("dates")
    private List<HashMap<String, List<TimeSlot>>> dates;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("date_time_separator")
    private String dateTimeSeparator;

    @SerializedName("submit_title")
    private String submitTitle;

    @SerializedName("time_format")
    private String timeFormat;

    @SerializedName("title")
    private String title;

    public final String getDateFormat() {
        return this.dateFormat;
    }

    public final String getDateTimeSeparator() {
        return this.dateTimeSeparator;
    }

    public final List<HashMap<String, List<TimeSlot>>> getDates() {
        return this.dates;
    }

    public final String getTimeFormat() {
        return this.timeFormat;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Timetable)) {
            return false;
        } else {
            Timetable timetable = (Timetable) other;
            if (!Intrinsics.areEqual(this.title, timetable.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.submitTitle, timetable.submitTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dates, timetable.dates)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dateFormat, timetable.dateFormat)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeFormat, timetable.timeFormat)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.dateTimeSeparator, timetable.dateTimeSeparator);
            }
        }
    }

    @Override
    public int hashCode() {

        String text = this.title;
        int separatorHash = 0;
        int titleHash;
        if (text == null) {
            titleHash = 0;
        } else {
            titleHash = text.hashCode();
        }

        text = this.submitTitle;
        // This variable first holds the submitTitle hash and is later reused for the running total
        // of the first five fields.
        int combined;
        if (text == null) {
            combined = 0;
        } else {
            combined = text.hashCode();
        }

        List<HashMap<String, List<TimeSlot>>> datesValue = this.dates;
        int datesHash;
        if (datesValue == null) {
            datesHash = 0;
        } else {
            datesHash = datesValue.hashCode();
        }

        text = this.dateFormat;
        int dateFormatHash;
        if (text == null) {
            dateFormatHash = 0;
        } else {
            dateFormatHash = text.hashCode();
        }

        text = this.timeFormat;
        int timeFormatHash;
        if (text == null) {
            timeFormatHash = 0;
        } else {
            timeFormatHash = text.hashCode();
        }

        text = this.dateTimeSeparator;

        // Multiplies by 31 once more before the separator hash is added, giving the usual 31-based
        // fold of six fields. With every field null the result is 0; with only title "a" set it is
        // 97*31^5 = 2777027647, which wraps to -1517939649 in int arithmetic.
        combined = ((((titleHash * 31 + combined) * 31 + datesHash) * 31 + dateFormatHash) * 31 + timeFormatHash) * 31;
        if (text != null) {
            separatorHash = text.hashCode();
        }

        return combined + separatorHash;
    }

    @Override
    public String toString() {
        return "Timetable(title=" + this.title + ", submit_title=" + this.submitTitle + ", dates=" + this.dates + ", date_format=" + this.dateFormat + ", time_format=" + this.timeFormat + ", date_time_separator=" + this.dateTimeSeparator + ")";
    }
}
