/*
 * Holds settings for a single-date picker read from JSON: titles, an initial date, minimum and
 * maximum dates as strings, the pattern those strings follow, and two selection flags.
 * getDateFormatter turns that pattern into a formatter that callers use to parse or print the date
 * strings.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarData implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("submit_title")
    private String submitTitle;

    @SerializedName("date_input_value")
    private String dateInputValue;

    @SerializedName("date_min_value")
    private String dateMinValue;

    @SerializedName("date_max_value")
    private String dateMaxValue;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("disable_select_days")
    private boolean disableSelectDays;

    @SerializedName("disable_select_year")
    private boolean disableSelectYear;

    /**
     * Transient, so neither Gson nor Java serialization stores it; after deserialization it is
     * null and is rebuilt on first use.
     */
    private transient DateFormat dateFormatter;

    public DateFormat getDateFormatter() {
        if (dateFormatter == null) {
            // SimpleDateFormat throws on a null or malformed pattern, and in that case the pattern
            // dd.MM.yyyy is used instead. The result is cached, so dateFormat is read only on the
            // first call.
            try {
                dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
            } catch (Exception ex) {
                ex.printStackTrace();
                dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            }
        }
        return dateFormatter;
    }

    public String getDateInputValue() {
        return dateInputValue;
    }

    public String getDateMaxValue() {
        return dateMaxValue;
    }

    public String getDateMinValue() {
        return dateMinValue;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getSubmitTitle() {
        return submitTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisableSelectDays() {
        return disableSelectDays;
    }

    public boolean isDisableSelectYear() {
        return disableSelectYear;
    }
}
