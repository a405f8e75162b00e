/*
 * Card item view that edits a TimetableItem through the bound YearMonthDayTimeView. onInitView
 * colors the selected day with the theme accent and white text, and setModel loads the model's
 * timetable into the picker and writes a PointResult back into the model when a time slot is
 * chosen.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import ru.telralor.app.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import butterknife.BindView;

import app.form.datetime.TimetableItem;
import app.form.result.PointResult;
import app.schedule.ScheduleItem;
import app.ui.theme.ButtonTheme;
import ru.telralor.app.presentation.view.impl.widget.card.AbstractCardItemView;

public class TimetableCardItemView extends AbstractCardItemView<TimetableItem> {

    @BindView(R.id.calendar_view)
    YearMonthDayTimeView yearMonthDayTimeView;

    public TimetableCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        int currentColor = ButtonTheme.getAccentColor();
        yearMonthDayTimeView.setCurrentSelectedDayBackgroundColor(currentColor);
        yearMonthDayTimeView.setCurrentSelectedDayTextColor(Color.WHITE);
    }

    @Override
    public void setModel(TimetableItem model) {
        super.setModel(model);

        // Loads the timetable before the listener is registered; this load makes no listener call
        // itself.
        yearMonthDayTimeView.setTimetableCardItem(model);

        yearMonthDayTimeView.setListener((calendar, time) -> {
            // Callbacks without a slot, such as those raised by the sliders, leave the model's
            // value untouched.
            if(time != null) {
                model.setValue(new PointResult(ScheduleItem.create(model.getTimetable(), time, calendar.getTime())));
            }
        });
    }
}
