/*
 * A form card for choosing a date range. Two YearMonthDayTimeView pickers, one for the start and
 * one for the end, share one area, and clicking a header shows its picker and hides the other.
 * Each picker's selection is formatted into its header text and written into the IntervalItem's
 * ResultWithData as the from or to date of a DateRange. setModel configures both pickers from the
 * model's interval and seeds both headers, using the current time for a missing date. onInitView
 * must run before setModel, since it sets the colours the header styling reads.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.consultation.form.DateSelection;
import app.form.datetime.IntervalItem;
import app.form.result.ResultWithData;
import app.schedule.DateRange;
import app.ui.theme.ButtonTheme;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.AbstractCardItemView;

public class DateIntervalCardItemView extends AbstractCardItemView<IntervalItem> {

    @BindView(R.id.end_calendar)
    YearMonthDayTimeView endCalendarView;

    @BindView(R.id.start_calendar)
    YearMonthDayTimeView startCalendarView;

    @BindView(R.id.end_calendar_header_root)
    ViewGroup endRootViewGroup;

    @BindView(R.id.start_calendar_header_root)
    ViewGroup startRootViewGroup;

    @BindView(R.id.start_calendar_date)
    TextView startDateTextView;

    @BindView(R.id.start_calendar_icon)
    ImageView startIconImageView;

    @BindView(R.id.end_calendar_date)
    TextView endDateTextView;

    @BindView(R.id.start_calendar_from_label)
    TextView startFromLabelTextView;

    @BindView(R.id.end_calendar_from_label)
    TextView endFromLabelTextView;

    @BindView(R.id.end_calendar_icon)
    ImageView endIconImageView;

    /**
     * Accent colour: background of the active header, tint of the inactive header's icon and
     * selected-day background in both pickers.
     */
    private int backgroundColor;
    /**
     * White: text colour in the active header and background of the inactive header.
     */
    private int textColor;

    /**
     * Model from the last setModel; both update methods read its flags and write its value, so
     * they need setModel to have run first.
     */
    private IntervalItem intervalItem;

    public DateIntervalCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pattern follows the two disable flags. Days off shows month and two-digit year (MM.yy);
     * neither off shows dd.MM.yy; year off shows dd.MM; both off shows only the abbreviated month
     * name. The four branches cover every flag pair, so a pattern is always chosen. For example,
     * day 5 of month 3 with only days disabled shows 03 followed by the two-digit year.
     */
    private void updateEndDate(Calendar calendar, DateSelection.TimeSlot  timeslot) {
        SimpleDateFormat format;
        if (intervalItem.getInterval().isDisableSelectDays() && !intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("MM.yy", Locale.getDefault());
            endDateTextView.setText(format.format(calendar.getTime()));
        } else if (!intervalItem.getInterval().isDisableSelectDays() && !intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
            endDateTextView.setText(format.format(calendar.getTime()));
        } else if (!intervalItem.getInterval().isDisableSelectDays() && intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("dd.MM", Locale.getDefault());
            endDateTextView.setText(format.format(calendar.getTime()));
        } else if (intervalItem.getInterval().isDisableSelectDays() && intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("MMM", Locale.getDefault());
            endDateTextView.setText(format.format(calendar.getTime()));
        }

        // With no stored value yet, a fresh DateRange is created, and the setDateTo below writes
        // the same date again. An existing value's data gets the new to date and the value is
        // stored back on the model.
        ResultWithData value = intervalItem.getValue();
        if (value == null) {
            DateRange dateRange = new DateRange();
            dateRange.setDateTo(calendar.getTime());
            value = new ResultWithData(dateRange);
        }
        value.getData().setDateTo(calendar.getTime());
        intervalItem.setValue(value);
    }

    /**
     * Mirrors updateEndDate for the start header and the from date. With switchToEnd set it then
     * opens the end picker so the user can move on to the end date; every call here passes false.
     */
    private void updateStartDate(Calendar calendar, DateSelection.TimeSlot timeslot, boolean switchToEnd) {
        SimpleDateFormat format;
        if (intervalItem.getInterval().isDisableSelectDays() && !intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("MM.yy", Locale.getDefault());
            startDateTextView.setText(format.format(calendar.getTime()));
        } else if (!intervalItem.getInterval().isDisableSelectDays() && !intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
            startDateTextView.setText(format.format(calendar.getTime()));
        } else if (!intervalItem.getInterval().isDisableSelectDays() && intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("dd.MM", Locale.getDefault());
            startDateTextView.setText(format.format(calendar.getTime()));
        } else if (intervalItem.getInterval().isDisableSelectDays() && intervalItem.getInterval().isDisableSelectYear()) {
            format = new SimpleDateFormat("MMM", Locale.getDefault());
            startDateTextView.setText(format.format(calendar.getTime()));
        }
        ResultWithData value = intervalItem.getValue();
        if (value == null) {
            DateRange dateRange = new DateRange();
            dateRange.setDateFrom(calendar.getTime());
            value = new ResultWithData(dateRange);
        }
        value.getData().setDateFrom(calendar.getTime());
        intervalItem.setValue(value);
        if (switchToEnd) {
            onEndCalendarClick();
        }
    }

    /**
     * Loads the green calendar icon and mutates its drawable before tinting, so the colour filter
     * does not spread to other users of the same drawable resource.
     */
    private void setIconTint(ImageView imageView, int color) {
        imageView.setImageResource(R.drawable.ic_chat_calendar_green);
        imageView.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The start picker's listener; passing false keeps the start picker open after a pick.
     */
    private void onStartDateSelected(Calendar calendar, DateSelection.TimeSlot timeslot) {
        updateStartDate(calendar, timeslot, false);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Colours are fixed before any header styling, since both click handlers and the pickers
        // read these fields.
        backgroundColor = ButtonTheme.getAccentColor();
        textColor = Color.WHITE;

        startCalendarView.setCurrentSelectedDayBackgroundColor(backgroundColor);
        startCalendarView.setCurrentSelectedDayTextColor(textColor);
        endCalendarView.setCurrentSelectedDayBackgroundColor(backgroundColor);
        endCalendarView.setCurrentSelectedDayTextColor(textColor);

        // The card starts with the start picker shown and its header highlighted; the end picker
        // stays hidden until its header is clicked.
        startCalendarView.setVisibility(VISIBLE);
        endCalendarView.setVisibility(GONE);
        onStartCalendarClick();
    }

    @OnClick(R.id.end_calendar_header_root)
    void onEndCalendarClick() {
        endRootViewGroup.setBackgroundColor(backgroundColor);
        endFromLabelTextView.setTextColor(textColor);
        endDateTextView.setTextColor(textColor);
        endIconImageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_chat_calendar_white,
                        getContext().getTheme()));


        startRootViewGroup.setBackgroundColor(textColor);
        startFromLabelTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.gray_light,
                        getContext().getTheme()));

        startDateTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.colorBlack,
                        getContext().getTheme()));

        setIconTint(startIconImageView, backgroundColor);
        startCalendarView.setVisibility(GONE);
        endCalendarView.setVisibility(VISIBLE);
    }

    @OnClick(R.id.start_calendar_header_root)
    void onStartCalendarClick() {
        startRootViewGroup.setBackgroundColor(backgroundColor);
        startFromLabelTextView.setTextColor(textColor);
        startDateTextView.setTextColor(textColor);
        startIconImageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_chat_calendar_white,
                        getContext().getTheme())
        );

        endRootViewGroup.setBackgroundColor(textColor);
        endFromLabelTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.gray_light,
                        getContext().getTheme()));

        endDateTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.colorBlack,
                        getContext().getTheme()));

        setIconTint(endIconImageView, backgroundColor);
        startCalendarView.setVisibility(VISIBLE);
        endCalendarView.setVisibility(GONE);
    }

    @Override
    public void setModel(IntervalItem model) {
        // Stored first because the update methods called at the end of this method read it.
        this.intervalItem = model;
        // Both pickers get the same bounds and flags; only the initial value differs, the from
        // input for this one and the to input for the end picker.
        startCalendarView.setDateRange(
                model.getInterval().getDateMinValue(), model.getInterval().getDateMaxValue(),
                model.getInterval().getDateInputValueFrom(),
                !model.getInterval().isDisableSelectYear(), !model.getInterval().isDisableSelectDays()
        );

        endCalendarView.setDateRange(
                model.getInterval().getDateMinValue(), model.getInterval().getDateMaxValue(),
                model.getInterval().getDateInputValueTo(),
                !model.getInterval().isDisableSelectYear(), !model.getInterval().isDisableSelectDays()
        );

        // The listeners are installed here, but the seeding below calls the update methods
        // directly rather than going through the pickers.
        startCalendarView.setListener(this::onStartDateSelected);
        endCalendarView.setListener(this::updateEndDate);

        Date from = model.getInterval().getParsedDateFrom();
        Date to = model.getInterval().getParsedDateTo();

        // A missing parsed date falls back to now, so both headers always show text; if neither
        // date parsed, both ends are the current time.
        if (from == null) {
            from = Calendar.getInstance().getTime();
        }
        if (to == null) {
            to = Calendar.getInstance().getTime();
        }

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(from);

        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(to);

        // Seeding writes into the model's value, creating a DateRange if there is none, so after
        // setModel the model holds both dates even before any pick. Null is passed for the time
        // slot, which the update methods do not read.
        updateStartDate(calendarFrom, null, false);
        updateEndDate(calendarTo, null);
    }
}
