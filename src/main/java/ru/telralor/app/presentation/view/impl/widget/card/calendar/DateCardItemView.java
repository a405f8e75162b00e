/*
 * A form card that lets the user pick a single date and writes the pick back into its DateItem
 * model. setModel configures the embedded YearMonthDayTimeView with the model's minimum, maximum
 * and initial dates and its year and day switches, then installs a listener. Each selection
 * becomes a TimeLabel, whose text comes from the model's own date formatter, stored as a
 * ValueResult. Binding happens in onInitView, so setModel must come after it.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import app.consultation.form.DateSelection;
import app.form.datetime.DateItem;
import app.form.result.ValueResult;
import app.schedule.TimeLabel;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.AbstractCardItemView;

public class DateCardItemView extends AbstractCardItemView<DateItem> {

    @BindView(R.id.calendar_view)
    YearMonthDayTimeView yearMonthDayTimeView;

    public DateCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pairs the raw date with a display label from the formatter the model's calendar supplies, so
     * the label follows the model's format rather than a fixed pattern.
     */
    private TimeLabel createDateModel(Date date) {
        String dateLabel = getModel().getCalendar().getDateFormatter().format(date);
        return new TimeLabel(date, dateLabel);
    }

    /**
     * The time slot is not used; only the calendar's instant reaches the model, replacing any
     * earlier value.
     */
    private void onDateSelected(DateItem model, Calendar calendar, DateSelection.TimeSlot timeslot) {
        model.setValue(new ValueResult(createDateModel(calendar.getTime())));
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The layout editor has no real view tree to bind, so binding is skipped there and
        // yearMonthDayTimeView stays unset.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    @Override
    public void setModel(DateItem model) {
        super.setModel(model);
        // The lambda captures this model, so a later setModel replaces the listener and picks then
        // go to the new model.
        yearMonthDayTimeView.setListener((calendar, timeSlot) -> onDateSelected(model, calendar, timeSlot));
        // The disable flags are negated because setDateRange takes may-select switches: a model
        // with days disabled passes false for days.
        yearMonthDayTimeView.setDateRange(
                model.getCalendar().getDateMinValue(), model.getCalendar().getDateMaxValue(),
                model.getCalendar().getDateInputValue(), !model.getCalendar().isDisableSelectYear(),
                !model.getCalendar().isDisableSelectDays()
        );
    }
}
