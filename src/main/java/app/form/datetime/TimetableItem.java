/*
 * A form card for picking an entry from a timetable. It carries the DateSelection read from JSON
 * and the chosen PointResult, and hands itself to a TimetableCardItem for display. It becomes
 * selectable once setValue stores a non-null result, and its subtitle is always the same timetable
 * error text.
 */
package app.form.datetime;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardData;
import app.card.ui.item.TimetableCardItem;
import app.consultation.form.DateSelection;
import app.form.result.PointResult;

import common.resources.ReplyButtonEvent;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;

public class TimetableItem implements CardData<PointResult> {

    @SerializedName("value")
    private PointResult value;

    @SerializedName("timetable")
    private DateSelection timetable;

    @Override
    public AdapterItem getSource() {
        return new TimetableCardItem(this);
    }

    @Override
    public boolean isSelectable() {
        return value != null;
    }

    @Override
    public CharSequence getSubtitle() {
        return ReplyButtonEvent.getString(R.string.date_timetable_item_error);
    }

    public DateSelection getTimetable() {
        return timetable;
    }

    @Override
    public PointResult getValue() {
        return value;
    }

    public void setValue(PointResult value) {
        this.value = value;
    }
}
