/*
 * A form card for picking a date. It carries the calendar settings and the chosen value, both
 * mapped from JSON by Gson, and hands itself to a DateCardItem for display. The card counts as
 * selectable only once a non-null value has been set.
 */
package app.form.datetime;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardData;
import app.card.ui.item.DateCardItem;
import app.consultation.form.CalendarData;
import app.form.result.ValueResult;

import common.resources.ReplyButtonEvent;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;

public class DateItem implements CardData<ValueResult> {

    @SerializedName("value")
    private ValueResult value;

    @SerializedName("calendar")
    private CalendarData calendar;

    @Override
    public AdapterItem getSource() {
        return new DateCardItem(this);
    }

    @Override
    public boolean isSelectable() {
        return value != null;
    }

    /**
     * Returns one fixed error string whether or not a value is set.
     */
    @Override
    public CharSequence getSubtitle() {
        return ReplyButtonEvent.getString(R.string.date_card_item_error);
    }

    public CalendarData getCalendar() {
        return calendar;
    }

    @Override
    public ValueResult getValue() {
        return value;
    }

    public void setValue(ValueResult value) {
        this.value = value;
    }
}
