/*
 * Holds settings for a date-range picker: titles, start and end input values, min and max bounds,
 * the date pattern and separator, and two flags, with all dates arriving as strings.
 * getParsedDateFrom and getParsedDateTo parse the input values through the lazily built formatter
 * and cache the results in fields. The setters let code build or adjust an instance by hand.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateIntervalData implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("submit_title")
    private String submitTitle;

    @SerializedName("date_input_value_from")
    private String dateInputValueFrom;

    @SerializedName("date_input_value_to")
    private String dateInputValueTo;

    @SerializedName("date_min_value")
    private String dateMinValue;

    @SerializedName("date_max_value")
    private String dateMaxValue;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("date_separator")
    private String dateSeparator;

    @SerializedName("disable_select_days")
    private boolean disableSelectDays;

    @SerializedName("disable_select_year")
    private boolean disableSelectYear;

    /**
     * These parsed Date fields have serialized names, so unlike the formatter they are written and
     * read along with the rest of the object. A value already present from JSON is returned as it
     * is, and the matching string is not parsed.
     */
    @SerializedName("parsedInitialDateFrom")
    private Date parsedDateFrom;

    @SerializedName("parsedInitialDateTo")
    private Date parsedDateTo;

    @SerializedName("parsedMinDate")
    private Date parsedMinDate;

    @SerializedName("parsedMaxDate")
    private Date parsedMaxDate;

    /**
     * Transient cache for getDateFormatter; it is null after deserialization and is rebuilt on
     * first use.
     */
    private transient DateFormat dateFormatter;

    /**
     * Returns null instead of throwing when the string is null or does not match the pattern,
     * after printing the stack trace.
     */
    private Date parseDate(String date) {
        try {
            return getDateFormatter().parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to dd.MM.yyyy when the pattern is null or malformed. Once built, the formatter is
     * kept, so calling setDateFormat afterwards does not change how dates are parsed.
     */
    public DateFormat getDateFormatter() {
        if (dateFormatter == null) {
            try {
                dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
            } catch (Exception ex) {
                ex.printStackTrace();
                dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            }
        }
        return dateFormatter;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }

    public String getDateInputValueFrom() {
        return dateInputValueFrom;
    }

    public String getDateInputValueTo() {
        return dateInputValueTo;
    }

    public String getDateMaxValue() {
        return dateMaxValue;
    }

    public String getDateMinValue() {
        return dateMinValue;
    }

    /**
     * Parses on the first call and caches a successful result. A failed parse leaves the field
     * null, so every later call tries again. A later setDateInputValueFrom does not clear a date
     * that is already cached.
     */
    public Date getParsedDateFrom() {
        if (parsedDateFrom == null) {
            parsedDateFrom = parseDate(dateInputValueFrom);
        }
        return parsedDateFrom;
    }

    /**
     * Follows the same caching and retry rule for the end value.
     */
    public Date getParsedDateTo() {
        if (parsedDateTo == null) {
            parsedDateTo = parseDate(dateInputValueTo);
        }
        return parsedDateTo;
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

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDateSeparator(String dateSeparator) {
        this.dateSeparator = dateSeparator;
    }

    public void setDisableSelectDays(boolean disableSelectDays) {
        this.disableSelectDays = disableSelectDays;
    }

    public void setDisableSelectYear(boolean disableSelectYear) {
        this.disableSelectYear = disableSelectYear;
    }

    public void setDateInputValueFrom(String dateInputValueFrom) {
        this.dateInputValueFrom = dateInputValueFrom;
    }

    public void setDateInputValueTo(String dateInputValueTo) {
        this.dateInputValueTo = dateInputValueTo;
    }

    public void setDateMinValue(String dateMinValue) {
        this.dateMinValue = dateMinValue;
    }

    public void setSubmitTitle(String submitTitle) {
        this.submitTitle = submitTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
