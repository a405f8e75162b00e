/*
 * Builds a date picker from three ViewPager2 rows (years, months and a month-by-month calendar)
 * plus arrow buttons, all driven by one DatePickerViewModel used as a state machine. User swipes
 * and taps go into the state machine. Its position and arrow-visibility streams come back through
 * RxJava subscriptions that move the pagers and show or hide the arrows. setup must run before the
 * picker is used, because it fills the adapters, seeds the state machine and makes the
 * subscriptions. release unregisters the callbacks and disposes the streams, and the picker should
 * not be set up again after it.
 */
package ru.telralor.app.presentation.view.date_picker.date_picker_view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.disposables.CompositeDisposable
import ru.telralor.app.ext.measureTextWidth
import app.ext.ViewExtensionsKt.scaleToDensity
import app.ext.setVisible
import ru.telralor.app.ext.setupPagerTransform
import app.ui.theme.ButtonTheme
import java.time.LocalDate
import java.time.YearMonth
import ru.telralor.app.R

class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * YEAR_MONTH_CALENDAR shows every row. YEAR_MONTH hides the days-of-week header, the calendar
     * and the month divider. MONTH also hides the year pager, its arrows and its divider.
     */
    enum class Mode {
        YEAR_MONTH_CALENDAR, YEAR_MONTH, MONTH
    }

    /**
     * onMonthChanged has an empty default, so implementers only have to handle onDateSelected.
     */
    interface Listener {
        fun onDateSelected(date: LocalDate)
        fun onMonthChanged(yearMonth: YearMonth) {}
    }

    /**
     * Queues animated pager scrolls so they run on a later pass of this thread's looper rather
     * than inside the emission that caused them. setup and release drop anything still queued.
     */
    private val handler = Handler()
    /**
     * Holds the state-machine subscriptions. setup clears it so they can be made again, and
     * release disposes it for good.
     */
    private val disposables = CompositeDisposable()

    private val daysOfWeekNames: Array<String> by lazy {
        resources.getStringArray(R.array.days_of_week)
    }

    // Set on every setup: positions are applied without animation and the pager's
    // next page selection is not passed back to the state machine.
    private var yearPageChanging = true
    private var calendarPageChanging = true
    private var monthPageChanging = true

    var listener: Listener? = null

    private val yearPagerAdapter by lazy {
        YearPagerAdapter(
            { stateMachine.selectYear(it) },
        )
    }

    /**
     * Only a swipe that follows the first selection after setup reaches selectYear. The first one
     * is swallowed and lowers the flag.
     */
    private val yearPagerOnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (yearPageChanging) {
                    yearPageChanging = false
                } else {
                    stateMachine.selectYear(position)
                }
            }
        }
    }

    private val monthPagerAdapter by lazy {
        MonthPagerAdapter { stateMachine.selectMonth(it) }
    }

    /**
     * Besides updating the state machine, reports the YearMonth at the new position from
     * monthPagerAdapter.months, so that list must match the pager's pages.
     */
    private val monthPagerOnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (monthPageChanging) {
                    monthPageChanging = false
                } else {
                    stateMachine.selectMonth(position)
                    val month = monthPagerAdapter.months[position]
                    listener?.onMonthChanged(month)
                }
            }
        }
    }

    /**
     * The selected-date background is mutated before tinting, so the accent tint applies to this
     * drawable instance rather than to other users of the same resource. Tapped dates are
     * forwarded straight to the listener.
     */
    private val calendarPagerAdapter by lazy {
        DatePickerAdapter(
            ResourcesCompat.getColor(resources, R.color.colorWhite, null),
            ResourcesCompat.getDrawable(resources, R.drawable.bg_date_picker_selected_date, null)?.mutate()?.apply {
                setTint(ButtonTheme.getAccentColor())
            },
        ) {
            listener?.onDateSelected(it)
        }
    }

    /**
     * Used instead of calendarPagerAdapter when setup is called with isInterval = true.
     */
    private val intervalCalendarPagerAdapter by lazy {
        DatePickerAdapter2(
            ResourcesCompat.getColor(resources, R.color.colorWhite, null),
            ButtonTheme.getAccentColor(),
        ) { date ->
            listener?.onDateSelected(date)
        }
    }

    private val calendarPagerOnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (calendarPageChanging) {
                    calendarPageChanging = false
                } else {
                    stateMachine.selectMonthPosition(position)
                }
            }
        }
    }

    /**
     * Created on first use, which can come from an adapter lambda, a pager callback or setup,
     * whichever runs first.
     */
    private val stateMachine by lazy {
        DatePickerViewModel()
    }

    init {
        LinearLayout.inflate(context, R.layout.view_date_picker, this)
        // Labels are filled by child index, so the daysOfWeek layout must not have more children
        // than the days_of_week array has entries.
        findViewById<ViewGroup>(R.id.daysOfWeek).children.forEachIndexed { index, view ->
            (view as TextView).text = daysOfWeekNames[index]
        }

        // The available width is the screen width minus twice scaleToDensity(20). For example, if
        // that returns 40 on a 1080-pixel screen, the pagers get 1000 pixels. The year page width
        // comes from a four-digit sample label.
        val padding = scaleToDensity(20, resources) * 2
        val availableWidth = resources.displayMetrics.widthPixels - padding
        val yearDatePickerWidthSpec = context.measureTextWidth("2020", 22f, scaleToDensity(12, resources))
        findViewById<ViewPager2>(R.id.yearPager).setupPagerTransform(yearDatePickerWidthSpec, availableWidth)
        findViewById<ViewPager2>(R.id.yearPager).adapter = yearPagerAdapter

        // Month pages are sized from one sample month label at the same text size.
        val monthPagerWidthSpec = context.measureTextWidth("Сентябрь", 22f)
        findViewById<ViewPager2>(R.id.monthPager).setupPagerTransform(monthPagerWidthSpec, availableWidth)
        findViewById<ViewPager2>(R.id.monthPager).adapter = monthPagerAdapter

        // Callbacks are registered after the adapters are set.
        findViewById<ViewPager2>(R.id.yearPager).registerOnPageChangeCallback(yearPagerOnPageChangeCallback)
        findViewById<ViewPager2>(R.id.monthPager).registerOnPageChangeCallback(monthPagerOnPageChangeCallback)
        findViewById<ViewPager2>(R.id.calendarPager).registerOnPageChangeCallback(calendarPagerOnPageChangeCallback)

        // Arrow taps only change the state machine. The pagers move when its position streams
        // emit.
        findViewById<ImageButton>(R.id.yearLeftButton).setOnClickListener {
            stateMachine.addYear(-1)
        }
        findViewById<ImageButton>(R.id.yearRightButton).setOnClickListener {
            stateMachine.addYear(1)
        }
        findViewById<ImageButton>(R.id.monthLeftButton).setOnClickListener {
            stateMachine.addMonth(-1)
        }
        findViewById<ImageButton>(R.id.monthRightButton).setOnClickListener {
            stateMachine.addMonth(1)
        }
    }

    /**
     * Both calendar adapters get the same dates, so switching isInterval in a later setup keeps
     * them.
     */
    fun setAvailableToPickDates(dates: List<LocalDate>) {
        calendarPagerAdapter.setSelectedDates(dates)
        intervalCalendarPagerAdapter.selectDates(dates)
    }

    fun setup(
        dateStart: LocalDate,
        dateEnd: LocalDate,
        initialDate: LocalDate,
        mode: Mode,
        isInterval: Boolean = false,
    ) {
        findViewById<ViewPager2>(R.id.calendarPager).apply {
            offscreenPageLimit = 1
            // The calendar adapter is chosen again on every call, so one view can switch between
            // single-date and interval picking.
            adapter = if (isInterval) intervalCalendarPagerAdapter else calendarPagerAdapter
        }

        when (mode) {
            Mode.YEAR_MONTH_CALENDAR -> {
                findViewById<ViewPager2>(R.id.yearPager).setVisible(true)
                findViewById<ImageButton>(R.id.yearLeftButton).setVisible(true)
                findViewById<ImageButton>(R.id.yearRightButton).setVisible(true)
                findViewById<View>(R.id.yearDivider).setVisible(true)
                findViewById<ViewPager2>(R.id.monthPager).setVisible(true)
                findViewById<View>(R.id.monthDivider).setVisible(true)
                findViewById<View>(R.id.daysOfWeek).setVisible(true)
                findViewById<ViewPager2>(R.id.calendarPager).setVisible(true)
            }
            Mode.YEAR_MONTH, Mode.MONTH -> {
                val monthOnly = mode == Mode.MONTH
                findViewById<ViewPager2>(R.id.yearPager).setVisible(!monthOnly)
                findViewById<ImageButton>(R.id.yearLeftButton).setVisible(!monthOnly)
                findViewById<ImageButton>(R.id.yearRightButton).setVisible(!monthOnly)
                findViewById<View>(R.id.yearDivider).setVisible(!monthOnly)
                findViewById<ViewPager2>(R.id.monthPager).setVisible(true)
                findViewById<View>(R.id.monthDivider).setVisible(false)
                findViewById<View>(R.id.daysOfWeek).setVisible(false)
                findViewById<ViewPager2>(R.id.calendarPager).setVisible(false)
            }
        }

        // Dropping old subscriptions and queued scrolls first keeps an earlier setup from moving
        // pagers over the new data.
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        val years = dateStart.getYearsBetween(dateEnd)
        val months = dateStart.getMonthsBetween(dateEnd)
        yearPagerAdapter.items = years
        monthPagerAdapter.updateMonths(months)
        calendarPagerAdapter.updateMonths(months)
        intervalCalendarPagerAdapter.updateMonths(months)
        // The flags are raised after the adapters get new data and before setData and the
        // subscriptions. Positions emitted now therefore jump without animation and are not echoed
        // back to the state machine.
        yearPageChanging = true
        calendarPageChanging = true
        monthPageChanging = true
        stateMachine.setData(years, months, initialDate)

        // Each position is applied with the current flag value. After the first page selection
        // lowers a flag, later moves on that pager are posted as animated scrolls.
        disposables.addAll(
            stateMachine.yearPosition.subscribe {
                setCurrentItem(R.id.yearPager, it, yearPageChanging)
            },
            stateMachine.monthPosition.subscribe {
                setCurrentItem(R.id.monthPager, it, monthPageChanging)
            },
            stateMachine.calendarPosition.subscribe {
                setCurrentItem(R.id.calendarPager, it, calendarPageChanging)
            },
            stateMachine.yearLeftVisible.subscribe {
                // In MONTH mode the year arrows stay hidden whatever the state machine reports.
                findViewById<ImageButton>(R.id.yearLeftButton).setVisible(it && mode != Mode.MONTH)
            },
            stateMachine.yearRightVisible.subscribe {
                findViewById<ImageButton>(R.id.yearRightButton).setVisible(it && mode != Mode.MONTH)
            },
            stateMachine.monthLeftVisible.subscribe {
                findViewById<ImageButton>(R.id.monthLeftButton).setVisible(it)
            },
            stateMachine.monthRightVisible.subscribe {
                findViewById<ImageButton>(R.id.monthRightButton).setVisible(it)
            },
        )
    }

    /**
     * Affects only the interval adapter.
     */
    fun setSelectedInterval(dateStart: LocalDate?, dateEnd: LocalDate?) {
        intervalCalendarPagerAdapter.setRange(dateStart, dateEnd)
    }

    /**
     * Sets the range on both adapters, unlike setSelectedInterval.
     */
    fun setSelectedRange(
        dateStart: LocalDate?,
        dateEnd: LocalDate?,
    ) {
        calendarPagerAdapter.setInterval(dateStart, dateEnd)
        intervalCalendarPagerAdapter.selectInterval(dateStart, dateEnd)
    }

    /**
     * Only calendarPagerAdapter gets this date, and null is passed through.
     */
    fun setSelectedDate(date: LocalDate?) {
        calendarPagerAdapter.setToday(date)
    }

    /**
     * The pagers follow through the position subscriptions, so this has no visible effect before
     * setup.
     */
    fun navigateToYearMonth(yearMonth: YearMonth) {
        stateMachine.scrollToYearMonth(yearMonth)
    }

    /**
     * Jumps at once while the pager's flag is still raised. Otherwise it posts an animated scroll
     * to the handler.
     */
    private fun setCurrentItem(viewPagerId: Int, position: Int, shouldSetImmediately: Boolean) {
        if (shouldSetImmediately) {
            findViewById<ViewPager2>(viewPagerId).setCurrentItem(position, false)
        } else {
            handler.post {
                findViewById<ViewPager2>(viewPagerId).setCurrentItem(position, true)
            }
        }
    }

    fun release() {
        listener = null
        findViewById<ViewPager2>(R.id.yearPager).unregisterOnPageChangeCallback(yearPagerOnPageChangeCallback)
        findViewById<ViewPager2>(R.id.monthPager).unregisterOnPageChangeCallback(monthPagerOnPageChangeCallback)
        findViewById<ViewPager2>(R.id.calendarPager).unregisterOnPageChangeCallback(calendarPagerOnPageChangeCallback)
        // After dispose, disposables disposes anything added to it at once, so a later setup would
        // not update the pagers.
        disposables.dispose()
        stateMachine.dispose()
        handler.removeCallbacksAndMessages(null)
    }

}
