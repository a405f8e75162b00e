/*
 * Runs a three-step booking sheet: the calendar child reports a picked day, that day's times are
 * listed, and picking a time builds a doctor pager child for it. Apply then passes the control
 * together with a built Info to onApplyListener. The timetable is parsed into `data` only when the
 * calendar child attaches, so the calendar must attach before any date is picked. Each show step
 * switches the view groups so that only the stages reached so far are visible.
 */
package ru.telralor.uivm.vet_map.booking

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.view_vet_doc.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.telralor.app.R
import app.form.Control
import app.form.Info
import app.form.Slot
import app.form.TimeSlot
import app.form.Timetable
import app.ext.ArgumentDelegate
import app.ext.replaceFragment
import app.ext.setVisible
import ru.telralor.uivm.vet_map.view.CalendarController
import java.util.HashMap

/**
 * Bottom sheet for picking a date, a time and a doctor from the timetable
 * of the [Control] passed in the "argControl" argument.
 */
class DoctorBottomSheetFragment : BottomSheetDialogFragment(),
    CalendarFragment.ChildFragmentListener,
    DoctorPagerFragment.ParentCallback {

    /**
     * Month names from R.array.month, read in onViewCreated and indexed by month of year minus
     * one.
     */
    lateinit var monthlist: Array<String>
    lateinit var calendar: CalendarFragment
    lateinit var doctorPager: DoctorPagerFragment

    lateinit var timetable: Timetable
    /**
     * The day and time picks are set by onDateSelected and onTimeSelected. Apply only becomes
     * visible after both are set, which buildInfo relies on.
     */
    lateinit var dateSelected: DateTime
    lateinit var timeSelected: String

    // Reads the "argControl" argument, null when it is absent
    private val control: Control? by ArgumentDelegate<Fragment, Control?> { thisRef ->
        val key = "argControl"
        val value: Any? = thisRef.arguments?.get(key)
        // Any argument under this key that is not a Control throws instead of being read as null.
        if (value != null && value !is Control) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Control?
    }
    /**
     * Maps the local-midnight millis of each timetable day to that day's time slots. Keys come
     * from parsing "dd.MM.yyyy" strings, and a later duplicate day overwrites an earlier one.
     */
    private val data = HashMap<Long, List<TimeSlot>>()
    private val slots = HashMap<String, List<Slot>>()

    var onApplyListener: ((Pair<Control, Info>) -> Unit)? = null

    private fun onDateSelected(date: DateTime) {
        dateSelected = date
        // The `!!` throws when the picked day's millis has no entry in `data`.
        val times = data[date.millis]!!
        // `slots` is never cleared, so the same time on a later picked day replaces the earlier
        // list.
        times.forEach { slots[it.time!!] = it.slots!! }
        val ts = times.map { it.time!! }
        showTimes(ts)
    }

    private fun onTimeSelected(time: String) {
        timeSelected = time
        showDoctors(dateSelected, timeSelected, slots[timeSelected]!!)
    }

    private fun bindTimetable(c: Control) {
        // Any missing link in this chain throws.
        timetable = c.action!!.data!!.timetable!!
        val fmt = DateTimeFormat.forPattern("dd.MM.yyyy")
        timetable.dates!!.forEach {
            it.keys.forEach { date ->
                data[DateTime.parse(date, fmt).millis] = it[date]!!
            }
        }
        showCalendar(data.keys)
        // The listener captures `c`, so Apply always reports the control that was bound here.
        apply.setOnClickListener {
            onApplyListener?.invoke(c to buildInfo())
        }
    }

    private fun showCalendar(dates: Set<Long>) {
        dateGroup.setVisible(true)
        timeGroup.setVisible(false)
        pagerGroup.setVisible(false)
        apply.setVisible(false)
        calendar.setEnabledDates(dates)
    }

    private fun showDoctors(date: DateTime?, time: String?, data: List<Slot>) {
        dateGroup.setVisible(true)
        timeGroup.setVisible(true)
        pagerGroup.setVisible(true)
        apply.setVisible(true)
        var heading = ""
        // The heading is the day and month name followed by " в " and the time, for example "… в
        // 10:30".
        if (date != null) heading += date.toString("dd MMMM в ")
        if (time != null) heading += time
        val doctorPager = DoctorPagerFragment()
        val args = Bundle()
        args.putSerializable("argDoctorsData", DoctorsData(data.map {
            // This sets `datetime` on the Slot objects themselves, so the lists held in `slots`
            // also carry the heading.
            it.datetime = heading
            it
        }))
        doctorPager.arguments = args
        // Each time pick swaps in a new pager. onChildAttached later stores it in `doctorPager`.
        childFragmentManager.replaceFragment(doctorPager, containerId = R.id.pager)
    }

    private fun showTimes(times: List<String>) {
        dateGroup.setVisible(true)
        timeGroup.setVisible(true)
        pagerGroup.setVisible(false)
        apply.setVisible(false)
        timeSelect.populate(times).subscribe { onTimeSelected(it) }.isDisposed
    }

    private fun buildInfo(): Info {
        val dateFormat = timetable.dateFormat
        val timeFormat = timetable.timeFormat
        val dateTimeSeparator = timetable.dateTimeSeparator
        // The time string must match "HH:mm" (for example "10:30"), or parsing throws. It is then
        // reformatted with the timetable's own pattern.
        val time = DateTime.parse(timeSelected, DateTimeFormat.forPattern("HH:mm"))
        val date = dateSelected.toString(dateFormat)
        val time0 = time.toString(timeFormat)
        // The text has three lines: name, description, then date, separator and time. A null slot
        // prints "null" in the first two.
        return Info(
            String.format(
                "%s\n%s\n%s%s%s",
                selectedSlot()?.let { it.name },
                selectedSlot()?.let { it.description },
                date,
                dateTimeSeparator,
                time0
            ),
            date,
            time0,
            selectedSlot()?.let { it.data } ?: ""
        )
    }

    private fun selectedSlot(): Slot? {
        val currentPage = doctorPager.getCurrentPage()
        // The cast throws if the current page is not a DoctorPageFragment.
        val page = doctorPager.pages[currentPage] as DoctorPageFragment
        return page.slot
    }

    override fun onChildFragmentAttached(childFragment: Fragment) {
        calendar = childFragment as CalendarFragment
        calendar.setPageListener {
            // The arrows hide at the ends. With pageCount 3, page 0 hides Previous and page 2
            // hides Next.
            val lastPage = calendar.pageCount - 1
            monthPrev.setVisible(it > 0)
            monthNext.setVisible(it < lastPage)
            val c = calendar.getCurrentPage() as CalendarController
            // plusMonths wraps the year, so January's previous month is December, which is index
            // 11.
            val prevMonth = c.monthStart.plusMonths(-1)
            val currentMonth = c.monthStart.plusMonths(0)
            val nextMonth = c.monthStart.plusMonths(1)
            // The month of year is 1-based, so each `monthlist` index is `monthOfYear - 1`.
            monthPrev.text = monthlist[prevMonth.monthOfYear - 1]
            monthCurrent.text = monthlist[currentMonth.monthOfYear - 1]
            monthNext.text = monthlist[nextMonth.monthOfYear - 1]
        }
        calendar.dateClicks.subscribe { onDateSelected(DateTime(it)) }.isDisposed
        // Without a control argument, no dates are loaded and the calendar keeps its defaults.
        control?.let { bindTimetable(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_vet_doc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        monthlist = resources.getStringArray(R.array.month)
        // `calendar` is only assigned in onChildFragmentAttached, so the month buttons need that
        // call to have happened first.
        childFragmentManager.replaceFragment(CalendarFragment(), containerId = R.id.dates)
        // The sheet opens with only the date group visible.
        apply.setVisible(false)
        timeGroup.setVisible(false)
        pagerGroup.setVisible(false)
        monthPrev.setOnClickListener { calendar.goToPreviousPage() }
        monthNext.setOnClickListener { calendar.goToNextPage() }
        close.setOnClickListener { dismiss() }
    }

    override fun onChildAttached(childFragment: Fragment) {
        doctorPager = childFragment as DoctorPagerFragment
        doctorPager.setPageIndicator(indicator)
        // Scroll to the doctors and expand the sheet once the pager is in place
        Handler().post {
            scrollView.fullScroll(View.FOCUS_DOWN)
            val sheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
