/*
 * A bottom sheet for picking a from/to date range, configured by a serialized DateIntervalData
 * argument and a history flag, both stored by newInstance. Taps on the two date rows, the calendar
 * view and the accept button go to DateRangePickerViewModel. From onResume to onPause the sheet
 * subscribes to the view model's state, submit and scroll streams, so rendering and navigation
 * happen only while resumed. A submitted range is passed to selectListener and the sheet is
 * dismissed, and dismissCallback runs on every dismissal.
 */
package app.calendar.viewmodel

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.consultation.form.DateIntervalData
import app.ext.FragmentArgumentDelegate
import app.ext.expandFixedSheet
import app.ext.formatDate
import app.ext.parseDate
import app.ext.setVisible
import app.ui.theme.ButtonTheme

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.disposables.CompositeDisposable

import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

import ru.telralor.app.R
import ru.telralor.app.presentation.view.date_picker.date_picker_view.DatePickerView

class DateIntervalPickerSheet : BottomSheetDialogFragment() {

    interface OnDateRangeSelectedListener {
        fun onRangeSelected(dateFrom: LocalDate, dateTo: LocalDate)
    }

    /**
     * Set by the caller after creation and cleared in onDetach, so it has to be set again if the
     * same instance is attached again.
     */
    var selectListener: OnDateRangeSelectedListener? = null
    /**
     * Runs from onDismiss on every dismissal, including the one after a submit, and is not cleared
     * on detach.
     */
    var dismissCallback: (() -> Unit)? = null
    // Reads the flag from the fragment arguments; a value of another type is rejected
    private val isHistory: Boolean by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_IS_HISTORY)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property $ARG_IS_HISTORY has different class type")
        }
        value as Boolean
    }
    private val whiteColor by lazy {
        ResourcesCompat.getColor(resources, R.color.colorWhite, null)
    }
    private val blackColor by lazy {
        ResourcesCompat.getColor(resources, R.color.colorBlack, null)
    }
    private val accentColor by lazy {
        ButtonTheme.getAccentColor()
    }
    private val calendarIcon by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_chat_calendar_white, null)
    }
    /**
     * mutate() gives this drawable its own state, so the accent tint does not spread to
     * calendarIcon, which is loaded from the same resource.
     */
    private val tintedCalendarIcon by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_chat_calendar_white, null)?.mutate()?.also {
            it.setTint(ButtonTheme.getAccentColor())
        }
    }
    private val regularTypeface: Typeface by lazy {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }
    private val mediumTypeface: Typeface by lazy {
        Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    private val dateInterval: DateIntervalData by lazy {
        requireArguments().getSerializable(EXTRA_DATE_INTERVAL) as DateIntervalData
    }
    /**
     * Bounds are parsed as dd.MM.yyyy. When a bound is missing, it falls back to one year before
     * or after today.
     */
    private val minDate: LocalDate by lazy {
        dateInterval.dateMinValue?.parseDate("dd.MM.yyyy") ?: LocalDate.now().minusYears(1)
    }
    private val maxDate: LocalDate by lazy {
        dateInterval.dateMaxValue?.parseDate("dd.MM.yyyy") ?: LocalDate.now().plusYears(1)
    }
    /**
     * Only the two flags decide the mode. Both disabled gives MONTH, and only days disabled gives
     * YEAR_MONTH. Whenever day selection is allowed, the full calendar is used whatever the year
     * flag says.
     */
    private val pickerMode: DatePickerView.Mode by lazy {
        when {
            dateInterval.isDisableSelectYear && dateInterval.isDisableSelectDays -> DatePickerView.Mode.MONTH
            !dateInterval.isDisableSelectYear && dateInterval.isDisableSelectDays -> DatePickerView.Mode.YEAR_MONTH
            else -> DatePickerView.Mode.YEAR_MONTH_CALENDAR
        }
    }

    /**
     * A getter, so it parses again on each read, but viewModels consults it only when the view
     * model is first created. Outside calendar mode, a missing from or to defaults to the first or
     * last day of the current month, so an empty interval starts as the whole month. In calendar
     * mode they stay null. The last argument tells the view model whether it works on single days.
     */
    private val factory: ViewModelProvider.Factory
        get() {
            val from = dateInterval.dateInputValueFrom?.parseDate("dd.MM.yyyy")
                ?: if (pickerMode != DatePickerView.Mode.YEAR_MONTH_CALENDAR) LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()) else null
            val to = dateInterval.dateInputValueTo?.parseDate("dd.MM.yyyy")
                ?: if (pickerMode != DatePickerView.Mode.YEAR_MONTH_CALENDAR) LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()) else null

            return DateRangePickerViewModel.DateRangePickerViewModelFactory(
                from,
                to,
                minDate,
                maxDate,
                pickerMode == DatePickerView.Mode.YEAR_MONTH_CALENDAR
            )
        }
    /**
     * The view model is scoped to this fragment, so its state outlives view recreation. Arguments
     * read later do not change an existing instance.
     */
    private val viewModel: DateRangePickerViewModel by viewModels { factory }
    /**
     * Used only to defer the scroll in renderState. Its pending posts are dropped in
     * onDestroyView.
     */
    private val handler: Handler = Handler()
    private val disposables = CompositeDisposable()

    /**
     * The picker reports both day taps and month changes, and only the event matching the mode is
     * forwarded. In calendar mode, paging through months leaves the selection alone, and in month
     * modes day taps are ignored.
     */
    private val datePickerCallback: DatePickerView.Listener by lazy {
        object : DatePickerView.Listener {
            override fun onDateSelected(date: LocalDate) {
                if (pickerMode == DatePickerView.Mode.YEAR_MONTH_CALENDAR) {
                    viewModel.selectDate(date)
                }
            }

            override fun onMonthChanged(yearMonth: YearMonth) {
                if (pickerMode != DatePickerView.Mode.YEAR_MONTH_CALENDAR) {
                    viewModel.selectMonth(yearMonth)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.expandFixedSheet()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_date_picker_interval, container, false)
    }

    /**
     * Only static content and listeners are set here. The rows get their dates from the first
     * state received after onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.titleTextView).text = dateInterval.title

        requireView().findViewById<View>(R.id.dateFromView).apply {
            findViewById<TextView>(R.id.labelTextView).text = getString(R.string.date_picker_from)
            setOnClickListener { viewModel.selectDirection(DateRangePickerViewModel.Direction.FROM) }
        }

        requireView().findViewById<View>(R.id.dateToView).apply {
            findViewById<TextView>(R.id.labelTextView).text = getString(R.string.date_picker_to)
            setOnClickListener { viewModel.selectDirection(DateRangePickerViewModel.Direction.TO) }
        }

        requireView().findViewById<DatePickerView>(R.id.datePickerView).apply {
            // The calendar opens at the incoming from date, or today, within the same bounds given
            // to the view model.
            setup(
                dateStart = minDate,
                dateEnd = maxDate,
                initialDate = dateInterval.dateInputValueFrom?.parseDate("dd.MM.yyyy") ?: LocalDate.now(),
                mode = pickerMode,
                isInterval = true
            )
            listener = datePickerCallback
        }

        requireView().findViewById<AppCompatButton>(R.id.acceptButton).apply {
            // In history mode the button keeps the styling from its layout.
            if (!isHistory) {
                background = ButtonTheme.createDefaultButton()
                setTextColor(ButtonTheme.getColorStates())
            }
            text = dateInterval.submitTitle
            setOnClickListener { viewModel.submitRange() }
        }

        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Each stream is subscribed anew on every resume. Command events are read through take(),
        // and a null result does nothing, so a command that yields null causes no callback or
        // scroll.
        disposables.addAll(
            viewModel.viewState.subscribe { renderState(it) },
            viewModel.submitCommand.subscribe { event ->
                event.take()?.let { range ->
                    selectListener?.onRangeSelected(range.first, range.second)
                    dismiss()
                }
            },
            viewModel.scrollCommand.subscribe { event ->
                event.take()?.let { requireView().findViewById<DatePickerView>(R.id.datePickerView).navigateToYearMonth(it) }
            }
        )
    }

    override fun onPause() {
        // clear() disposes the current subscriptions but leaves the container usable, which lets
        // the next onResume add new ones.
        disposables.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropping the handler's posts here keeps a queued scroll from calling requireView after
        // the view is gone.
        requireView().findViewById<DatePickerView>(R.id.datePickerView).release()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDetach() {
        selectListener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base dismissal, whether the user closed the sheet, submitted, or
        // dismissed it some other way.
        dismissCallback?.invoke()
    }

    /**
     * A row without a date shows only its label, large (17) and opaque. Once a date is set, the
     * label shrinks to 14 at half alpha and the date text appears. The selected row gets the
     * accent background with white text, except in history mode, where text stays black. The label
     * is medium weight only while selected and empty.
     */
    private fun bindDateView(view: View, date: LocalDate?, selected: Boolean) {
        view.findViewById<TextView>(R.id.labelTextView).apply {
            setTextSize(if (date != null) 14f else 17f)
            alpha = if (date != null) 0.5f else 1f
            setTextColor(if (isHistory || !selected) blackColor else whiteColor)
            setTypeface(if (selected && date == null) mediumTypeface else regularTypeface)
        }

        view.findViewById<TextView>(R.id.dateTextView).apply {
            // In calendar mode the date is shown with day precision, otherwise as month and year
            // only.
            text = date?.formatDate(
                if (pickerMode == DatePickerView.Mode.YEAR_MONTH_CALENDAR) "dd.MM.yyyy" else "MM.yyyy"
            )
            setTextColor(if (isHistory || !selected) blackColor else whiteColor)
            setVisible(date != null)
            setTypeface(if (selected) mediumTypeface else regularTypeface)
        }

        if (!isHistory) {
            // The selected row, on an accent background, gets the plain white icon, and other rows
            // get the accent-tinted copy. In history mode the layout's icon is left as is.
            view.findViewById<ImageView>(R.id.calendarImageView).setImageDrawable(if (selected) calendarIcon else tintedCalendarIcon)
        }

        view.setBackgroundColor(if (selected) accentColor else whiteColor)
    }

    /**
     * Applies the whole state each time, so every row, the calendar and the button reflect only
     * the latest emission.
     */
    private fun renderState(viewState: DateRangePickerViewModel.ViewState) {
        requireView().findViewById<View>(R.id.dateFromView).also {
            bindDateView(
                view = it,
                date = viewState.dateFrom,
                selected = viewState.selectedDirection == DateRangePickerViewModel.Direction.FROM
            )
        }

        requireView().findViewById<View>(R.id.dateToView).also {
            bindDateView(
                view = it,
                date = viewState.dateTo,
                selected = viewState.selectedDirection == DateRangePickerViewModel.Direction.TO
            )
        }

        requireView().findViewById<DatePickerView>(R.id.datePickerView).apply {
            // The selectable bounds are applied first, then the chosen from/to interval within
            // them.
            setSelectedRange(viewState.dateMin, viewState.dateMax)
            setSelectedInterval(viewState.dateFrom, viewState.dateTo)
        }

        requireView().findViewById<AppCompatButton>(R.id.acceptButton).also {
            it.setVisible(viewState.doneEnabled)
        }

        // Scroll down so the shown accept button is in sight
        if (viewState.doneEnabled) {
            // Posted so the scroll runs after the button's visibility change has been laid out.
            // Otherwise the scroll target would still reflect the hidden button.
            handler.post {
                requireView().findViewById<NestedScrollView>(R.id.scrollView).also {
                    it.smoothScrollTo(0, it.bottom)
                }
            }
        }
    }

    /**
     * newInstance always stores both keys. The isHistory and dateInterval properties read them
     * back and fail if either is missing.
     */
    companion object Factory {
        private const val EXTRA_DATE_INTERVAL = "arg_date_interval"
        private const val ARG_IS_HISTORY = "argIsHistory"

        @JvmStatic
        fun newInstance(
            dateInterval: DateIntervalData,
            isHistory: Boolean
        ) = DateIntervalPickerSheet().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_DATE_INTERVAL, dateInterval)
                putBoolean(ARG_IS_HISTORY, isHistory)
            }
        }
    }
}
