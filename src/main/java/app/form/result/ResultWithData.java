package app.form.result;

import com.google.gson.annotations.SerializedName;

import app.schedule.DateRange;

public class ResultWithData extends ResultBase<DateRange> {

    @SerializedName("result")
    private transient DateRange data;

    public ResultWithData(DateRange data) {
        super(data);
        this.data = data;
    }

    public DateRange getData() {
        return getResult();
    }
}
