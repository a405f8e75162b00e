/*
 * Shows a bottom sheet where the user picks a day from a timetable and then one of that day's time
 * slots, and passes both to a callback. The timetable comes from the fragment arguments written by
 * create and is read lazily. Its parsed dates set the picker's range and the days that can be
 * picked. Picking a date reloads the four-column slot grid and clears the previous slot. Picking a
 * slot shows the accept button, and accepting needs both a date and a slot. Scrolling to the slots
 * is posted to a handler, and any pending posts are dropped in onDestroyView.
 */
package app.ui.timepicker

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.consultation.form.DateSelection
import app.consultation.form.DateSelection.TimeSlot
import app.ext.expandFixedSheet
import app.ext.parseDate
import app.ext.setVisible
import app.ui.theme.ButtonTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate
import kotlinx.android.synthetic.main.fragment_bottom_sheet_date_picker_timetable.*
import ru.telralor.app.R
import ru.telralor.app.presentation.view.date_picker.date_picker_view.DatePickerView

class TimetableBottomSheet : BottomSheetDialogFragment() {

    interface TimetableCallback {
        fun onDateAndSlotAccepted(date: LocalDate, slot: TimeSlot)
    }

    /**
     * Set by the host and cleared in onDetach, so the sheet keeps no reference to it once
     * detached.
     */
    var listener: TimetableCallback? = null

    /**
     * Created with the looper of the thread that builds the fragment, and used to run scrolling in
     * a later message after the current view updates.
     */
    private val handler = Handler()

    private val timetableSupplier = lazy {
        // Throws if the fragment has no arguments, for example when it was built without create.
        requireArguments().getSerializable(ARG_TIMETABLE_DATE) as DateSelection
    }

    // Dates whose raw value cannot be parsed are skipped
    private val availableDatesSupplier = lazy {
        // The first and last entries become the picker's range in onViewCreated, so the iteration
        // order of the dates map sets that range.
        requireTimetable().dates.mapNotNull { it.key.parseDate("dd.MM.yyyy") }
    }

    private val adapterSupplier = lazy {
        TimeSlotAdapter { onSlotSelected(it) }
    }

    private val dateListenerSupplier = lazy {
        object : DatePickerView.Listener {

            override fun onDateSelected(date: LocalDate) {
                selectedDate = date

                datePickerView.setSelectedDate(date)

                // Each key is parsed again to find the match, and a date with no matching entry
                // gives an empty slot list, which hides both the caption and the grid.
                val dateSlots = requireTimetable().dates.firstOrNull { date == it.key.parseDate("dd.MM.yyyy") }?.getValues().orEmpty()

                // A slot chosen earlier belonged to another date, so it is cleared and the accept
                // button is hidden until a new slot is picked.
                selectedSlot = null
                adapter.setSelectedItem(null)
                adapter.submitItems(dateSlots)

                acceptButton.setVisible(false)

                timeOfReceiptTextView.setVisible(dateSlots.isNotEmpty())

                timeTableRecyclerView.setVisible(dateSlots.isNotEmpty())

                // Posted so the scroll position is computed after the slot list has changed.
                handler.post {
                    scrollToSlots()
                }
            }
        }
    }

    private fun requireTimetable() = timetableSupplier.value

    private val availableDates get() = availableDatesSupplier.value

    private val pickerMode = DatePickerView.Mode.YEAR_MONTH_CALENDAR

    private val adapter get() = adapterSupplier.value

    private val dateListener get() = dateListenerSupplier.value

    private var selectedDate: LocalDate? = null

    private var selectedSlot: TimeSlot? = null

    override fun onDestroyView() {
        // Drops pending scroll posts so none of them runs against views that are gone.
        handler.removeCallbacksAndMessages(null)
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
        return inflater.inflate(R.layout.fragment_bottom_sheet_date_picker_timetable, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = requireTimetable().title

        timeOfReceiptTextView.setVisible(false)

        timeTableRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@TimetableBottomSheet.adapter
            setVisible(false)
        }

        acceptButton.apply {
            background = ButtonTheme.createDefaultButton()
            setTextColor(ButtonTheme.getColorStates())
            text = requireTimetable().submitTitle
            setVisible(false)
            setOnClickListener(this@TimetableBottomSheet::onAcceptClick)
        }

        closeButton.setOnClickListener(this::onCloseClick)

        val dates = availableDates

        // With no parseable dates the picker gets no setup and no listener, so no slot can be
        // chosen and the accept button stays hidden.
        if (dates.isEmpty()) return

        datePickerView.apply {
            setup(dates.first(), dates.last(), dates.first(), pickerMode)
            setAvailableToPickDates(dates)
            listener = dateListener
        }
    }

    private fun onAcceptClick(view: View) {
        // If either value is missing the click does nothing and the sheet stays open.
        selectedDate?.let { date ->
            selectedSlot?.let { slot ->
                listener?.onDateAndSlotAccepted(date, slot)
                dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSlotSelected(slot: TimeSlot) {
        selectedSlot = slot
        adapter.setSelectedItem(slot)
        acceptButton.setVisible(true)
        handler.post {
            scrollToSlots()
        }
    }

    private fun scrollToSlots() {
        val container = scrollView
        // The target is the bottom of the scroll view's first child plus padding, which is the end
        // of the content where the slot grid and button sit.
        container.smoothScrollTo(0, container.getChildAt(0).bottom + container.paddingBottom)
    }

    companion object Factory {

        private const val ARG_TIMETABLE_DATE = "arg_timetable"

        @JvmStatic
        fun create(timetable: DateSelection): TimetableBottomSheet {
            // The timetable travels as a Serializable in the arguments bundle, so it is still
            // there when the fragment is recreated.
            return TimetableBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_TIMETABLE_DATE, timetable)
                }
            }
        }
    }

}
