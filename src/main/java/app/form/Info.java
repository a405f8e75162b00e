/*
 * Holds four strings under the JSON keys info, date, time and data; only the info value has a
 * getter.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Info implements Serializable {

    @SerializedName("data")
    private String data;

    @SerializedName("date")
    private String date;

    @SerializedName("info")
    private String info;

    @SerializedName("time")
    private String time;

    /**
     * Every argument is checked for null before any field is assigned, so a null argument throws
     * before an object is returned.
     */
    public Info(String info, String date, String time, String data) {
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(data, "data");
        this.info = info;
        this.date = date;
        this.time = time;
        this.data = data;
    }

    public final String getInfo() {
        return this.info;
    }
}
