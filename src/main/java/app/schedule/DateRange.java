/*
 * Holds a start date and an end date read from the "dateFrom" and "dateTo" keys, both replaceable
 * through setters. The getters return the stored Date objects themselves, so mutating a returned
 * Date changes this range.
 */
package app.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DateRange implements Serializable {

    @SerializedName("dateFrom")
    private Date dateFrom;

    @SerializedName("dateTo")
    private Date dateTo;

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

}
