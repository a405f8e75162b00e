/*
 * Holds a month and year pair read from JSON and compares it by value; only the month has a
 * getter.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

public final class IndicationsPeriod {
    @SerializedName("month")
    private int month;
    @SerializedName("year")
    private int year;

    public final int getMonth() {
        return this.month;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndicationsPeriod)) {
            return false;
        }
        IndicationsPeriod that = (IndicationsPeriod)other;
        if (this.month != that.month) {
            return false;
        }
        if (this.year != that.year) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the two ints as month * 31 + year, so month 1 and year 5 hash to 36; distinct pairs
     * can share a hash, which equals then tells apart.
     */
    public int hashCode() {
        return this.month * 31 + this.year;
    }

    public String toString() {
        return "IndicationsPeriod(month=" + this.month + ", year=" + this.year + ")";
    }
}
