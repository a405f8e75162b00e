/*
 * A form card for picking a date range. It holds the interval settings and the chosen range, and
 * hands itself to a DateIntervalCardItem for display. Its checks run in a fixed order so that each
 * can rely on the one before: the value must exist, then both ends must be set, then the start
 * must not fall after the end.
 */
package app.form.datetime;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardData;
import app.card.ui.item.DateIntervalCardItem;
import app.consultation.form.DateIntervalData;
import app.form.result.ResultWithData;

import common.resources.ReplyButtonEvent;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;

public class IntervalItem implements CardData<ResultWithData> {

    @SerializedName("interval")
    private DateIntervalData interval;

    @SerializedName("value")
    private ResultWithData value;

    @Override
    public AdapterItem getSource() {
        return new DateIntervalCardItem(this);
    }

    /**
     * Picks the message for the first check that fails, in the same order as isSelectable. When
     * all three checks pass, it falls back to the generic error string.
     */
    @Override
    public CharSequence getSubtitle() {
        return isValueMissing() ? ReplyButtonEvent.getString(R.string.date_interval_item_error)
                : isRangeIncomplete() ? ReplyButtonEvent.getString(R.string.date_interval_one_item_error)
                : isReversed() ? ReplyButtonEvent.getString(R.string.date_interval_direction_error)
                : ReplyButtonEvent.getString(R.string.error);
    }

    @Override
    public boolean isSelectable() {
        return !isValueMissing() && !isRangeIncomplete() && !isReversed();
    }

    private boolean isValueMissing() {
        return value == null;
    }

    /**
     * Assumes value is non-null, which holds because callers test isValueMissing first.
     */
    private boolean isRangeIncomplete() {
        return value.getData().getDateFrom() == null || value.getData().getDateTo() == null;
    }

    /**
     * Assumes both ends are non-null. The after comparison is strict, so a range that starts and
     * ends on the same moment passes.
     */
    private boolean isReversed() {
        return value.getData().getDateFrom().after(value.getData().getDateTo());
    }

    public DateIntervalData getInterval() {
        return interval;
    }

    @Override
    public ResultWithData getValue() {
        return value;
    }

    public void setValue(ResultWithData value) {
        this.value = value;
    }
}
