package ru.telralor.app.presentation.view.date_picker.date_picker_view

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.time.YearMonth

/** Every year from this date's to end's, both included. */
fun LocalDate.getYearsBetween(end: LocalDate): List<Int> = (year..end.year).toList()

/** Every month from this date's to end's, both included. */
fun LocalDate.getMonthsBetween(end: LocalDate): List<YearMonth> {
    val months = ArrayList<YearMonth>()
    var month = YearMonth.from(this)
    while (month <= YearMonth.from(end)) {
        months.add(month)
        month = month.plusMonths(1)
    }
    return months
}

/**
 * DatePickerView's state: the selected month among its months (the month pager and the calendar
 * pager show the same list, so they share one position) and the year pager position that follows it.
 */
class DatePickerViewModel {

    private var years: List<Int> = emptyList()
    private var months: List<YearMonth> = emptyList()
    private var current = 0

    private val yearPositionSubject = BehaviorSubject.create<Int>()
    private val monthPositionSubject = BehaviorSubject.create<Int>()
    private val yearLeftSubject = BehaviorSubject.create<Boolean>()
    private val yearRightSubject = BehaviorSubject.create<Boolean>()
    private val monthLeftSubject = BehaviorSubject.create<Boolean>()
    private val monthRightSubject = BehaviorSubject.create<Boolean>()

    val yearPosition: Observable<Int> = yearPositionSubject.distinctUntilChanged()
    val monthPosition: Observable<Int> = monthPositionSubject.distinctUntilChanged()
    val calendarPosition: Observable<Int> = monthPositionSubject.distinctUntilChanged()
    val yearLeftVisible: Observable<Boolean> = yearLeftSubject.distinctUntilChanged()
    val yearRightVisible: Observable<Boolean> = yearRightSubject.distinctUntilChanged()
    val monthLeftVisible: Observable<Boolean> = monthLeftSubject.distinctUntilChanged()
    val monthRightVisible: Observable<Boolean> = monthRightSubject.distinctUntilChanged()

    /** The initial date's month, or the nearest end of the range when it lies outside. */
    fun setData(years: List<Int>, months: List<YearMonth>, initialDate: LocalDate) {
        this.years = years
        this.months = months
        val initial = YearMonth.from(initialDate)
        select(months.indexOf(initial).takeIf { it >= 0 } ?: if (months.isNotEmpty() && initial < months[0]) 0 else months.size - 1)
    }

    /** Same month in the chosen year, clamped to the range. */
    fun selectYear(position: Int) {
        val year = years.getOrNull(position) ?: return
        val month = months.getOrNull(current) ?: return
        val target = month.withYear(year)
        select(months.indexOf(target).takeIf { it >= 0 } ?: if (target < months[0]) 0 else months.size - 1)
    }

    fun selectMonth(position: Int) = select(position)

    fun selectMonthPosition(position: Int) = select(position)

    fun addYear(delta: Int) = selectYear(years.indexOf(months.getOrNull(current)?.year) + delta)

    fun addMonth(delta: Int) = select(current + delta)

    fun scrollToYearMonth(yearMonth: YearMonth) = select(months.indexOf(yearMonth))

    fun dispose() {
        listOf(yearPositionSubject, monthPositionSubject, yearLeftSubject, yearRightSubject,
            monthLeftSubject, monthRightSubject).forEach { it.onComplete() }
    }

    private fun select(position: Int) {
        if (position !in months.indices) return
        current = position
        val yearPos = years.indexOf(months[position].year)
        yearPositionSubject.onNext(yearPos)
        monthPositionSubject.onNext(position)
        yearLeftSubject.onNext(yearPos > 0)
        yearRightSubject.onNext(yearPos < years.size - 1)
        monthLeftSubject.onNext(position > 0)
        monthRightSubject.onNext(position < months.size - 1)
    }
}
