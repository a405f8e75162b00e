/*
 * Shows a bottom sheet with one date picker that is set up from CalendarData in the fragment
 * arguments, and passes the accepted date to a callback. Input, minimum and maximum dates that are
 * missing fall back to today, one year ago and one year ahead. The picker mode follows which parts
 * of the date may be selected. In full calendar mode, tapping a day sets the date. In the
 * month-only modes, a month change sets the first day of that month. The selected date starts at
 * the initial date, so accepting right away returns it.
 */
package ru.telralor.app.presentation.view.date_picker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consultation.form.CalendarData
import app.ext.expandFixedSheet
import app.ext.parseDate
import app.ui.theme.ButtonTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.android.synthetic.main.fragment_bottom_sheet_date_picker_single.*
import ru.telralor.app.R
import ru.telralor.app.presentation.view.date_picker.date_picker_view.DatePickerView

class DatePickerBottomSheet : BottomSheetDialogFragment() {

    interface DateCallback {
        fun onDateAccepted(date: LocalDate)
    }

    var listener: DateCallback? = null

    private val calendarDateSupplier = lazy {
        requireArguments().getSerializable(ARG_CALENDAR_DATE) as CalendarData
    }

    // The picker mode depends on which parts of the date may be selected
    private val pickerModeSupplier = lazy {
        with(requireCalendarDate()) {
            when {
                // For example, days and year both disabled gives MONTH, days disabled alone gives
                // YEAR_MONTH, and days enabled gives the full calendar whatever the year flag
                // says.
                isDisableSelectDays && isDisableSelectYear -> DatePickerView.Mode.MONTH
                isDisableSelectDays && !isDisableSelectYear -> DatePickerView.Mode.YEAR_MONTH
                else -> DatePickerView.Mode.YEAR_MONTH_CALENDAR
            }
        }
    }

    private val dateListenerSupplier = lazy {
        object : DatePickerView.Listener {

            override fun onDateSelected(date: LocalDate) {
                // Day taps are ignored in month-only modes, so the chosen date stays on day one of
                // its month.
                if (pickerMode == DatePickerView.Mode.YEAR_MONTH_CALENDAR) {
                    selectedDate = date
                    datePickerView.setSelectedDate(date)
                }
            }

            // Without a day calendar the first day of the chosen month is taken
            override fun onMonthChanged(yearMonth: YearMonth) {
                if (pickerMode != DatePickerView.Mode.YEAR_MONTH_CALENDAR) {
                    val date = LocalDate.of(yearMonth.year, yearMonth.month, 1)
                    selectedDate = date
                    datePickerView.setSelectedDate(date)
                }
            }
        }
    }

    private var selectedDate: LocalDate? = null

    private fun requireCalendarDate() = calendarDateSupplier.value

    private val pickerMode: DatePickerView.Mode get() = pickerModeSupplier.value

    private val dateListener get() = dateListenerSupplier.value

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                expandFixedSheet()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_date_picker_single, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val calendarDate = requireCalendarDate()

        titleTextView.text = calendarDate.title

        // A value that is absent, or for which parseDate returns null, falls back to the default
        // on the right.
        val initialDate = calendarDate.dateInputValue?.parseDate("dd.MM.yyyy") ?: LocalDate.now()
        val dateStart = calendarDate.dateMinValue?.parseDate("dd.MM.yyyy") ?: LocalDate.now().minusYears(1)
        val dateEnd = calendarDate.dateMaxValue?.parseDate("dd.MM.yyyy") ?: LocalDate.now().plusYears(1)

        // Set before the picker is wired, so accepting with no interaction delivers initialDate.
        selectedDate = initialDate

        datePickerView.apply {
            setup(dateStart, dateEnd, initialDate, pickerMode)
            // Marks the whole allowed span from dateStart to dateEnd on the picker, along with the
            // starting date set next.
            setSelectedRange(dateStart, dateEnd)
            setSelectedDate(initialDate)
            listener = dateListener
        }

        acceptButton.apply {
            background = ButtonTheme.createDefaultButton()
            setTextColor(ButtonTheme.getColorStates())
            text = calendarDate.submitTitle
            setOnClickListener(this@DatePickerBottomSheet::onAcceptClick)
        }

        closeButton.setOnClickListener(this::onCloseClick)
    }

    private fun onAcceptClick(view: View) {
        // The sheet dismisses only after a date has been passed to the listener, and if no
        // listener is set the date is dropped.
        selectedDate?.let {
            listener?.onDateAccepted(it)
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object Factory {

        private const val ARG_CALENDAR_DATE = "arg_calendar_date"

        @JvmStatic
        fun create(calendarDate: CalendarData): DatePickerBottomSheet {
            // The calendar data travels as a Serializable in the arguments bundle, so it is still
            // there when the fragment is recreated.
            return DatePickerBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CALENDAR_DATE, calendarDate)
                }
            }
        }
    }
}
