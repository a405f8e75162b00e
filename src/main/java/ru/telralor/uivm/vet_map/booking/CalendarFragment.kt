/*
 * Shows a paged month calendar limited to a set of enabled dates and reports tapped dates through
 * dateClicks. setEnabledDates builds a MonthPage source that spans the first to the last month and
 * installs a RecyclingAdapter over it. The adapter creates or reuses CalendarView pages and binds
 * each one to its month. onPageChanged copies the fragment's state onto each page that becomes
 * current, and map caches views found by id until the view is destroyed.
 */
package ru.telralor.uivm.vet_map.booking

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import app.ext.setVisible
import app.resources.ResourceIds
import com.google.android.material.tabs.TabLayout
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.joda.time.DateTime
import org.joda.time.Months
import ru.telralor.uivm.vet_map.view.CalendarController
import ru.telralor.uivm.vet_map.view.CalendarView
import java.util.LinkedList

class CalendarFragment : BasePagerFragment() {

    /**
     * Holds no pages until setEnabledDates replaces it, so an adapter set in onViewCreated before
     * that shows an empty pager.
     */
    private var pages: PageSource = object : PageSource {
        override val count: Int = 0
        override fun createView(): View = View(context!!)
        override fun bindView(view: View, position: Int) {}
    }

    var enabledDates: Set<Long>? = null
        private set
    val dateClicks: Subject<DateTime> = PublishSubject.create()

    private val map = LinkedHashMap<Int, View>()
    /**
     * The view the adapter last bound at the pager's current item, or null if nothing is bound
     * there.
     */
    val currentPage: View?
        get() = (viewPager.adapter as RecyclingAdapter).getActiveView(viewPager.currentItem)

    /**
     * A null or empty set returns early and keeps the earlier pages and enabledDates. Otherwise
     * duplicates collapse into dayStarts, and the sorted first and last values bound the month
     * range, with both ends inclusive. The range's months become the page count. enabledDates is
     * stored before it is pushed to a page that is already current.
     */
    fun setEnabledDates(dates: Set<Long>?) {
        if (dates.isNullOrEmpty()) return

        val dayStarts = dates.map {
            DateTime(it).withTimeAtStartOfDay().millis
        }.toSet()
        dayStarts.toList().sorted().let { sorted ->
            val firstDate = DateTime(sorted.first())
            val lastDate = DateTime(sorted.last())
            val mo = Months.monthsBetween(
                firstDate.withDayOfMonth(1), // включительно
                lastDate.withDayOfMonth(1).plusMonths(1) // включительно
            )
            val pageCount = mo.months

            pages =
                MonthPage(
                    pageCount,
                    firstDate,
                    this
                )
            setPagerAdapter(RecyclingAdapter(pages))
            enabledDates = dayStarts
            (currentPage as CalendarController?)?.setEnabled(dayStarts)
        }
    }

    var selectedDate: Long? = null
        private set
    var markers: Map<Long, LinkedList<Pair<Int, Int>>>? = null
        private set
    var selectedColor: Int = 0xFF000000.toInt()
        private set

    override fun releaseResources() {
        map.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseResources()
    }

    override fun findCachedView(i: Int): View? {
        if (!map.containsKey(i)) {
            val view = view?.findViewById<View>(i)
            if (view == null) {
                return null
            }
            map[i] = view
        }
        return map[i]
    }

    /**
     * Ends by reporting this fragment to its parent. With no parent nothing happens, but a parent
     * that does not implement ChildFragmentListener makes the cast throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPagerAdapter(RecyclingAdapter(pages))
        (findCachedView(ResourceIds.tabLayout) as TabLayout).setVisible(false)
        (findCachedView(ResourceIds.prev) as ImageView).setVisible(true)
        (findCachedView(ResourceIds.next) as ImageView).setVisible(true)

        // Сделать стрелку в календаре тёмной
        (findCachedView(ResourceIds.prev) as ImageView).drawable.setColorFilter(
            0xFF000000.toInt(),
            PorterDuff.Mode.MULTIPLY
        )
        (findCachedView(ResourceIds.next) as ImageView).drawable.setColorFilter(
            0xFF000000.toInt(),
            PorterDuff.Mode.MULTIPLY
        )

        (parentFragment as ChildFragmentListener?)?.onChildFragmentAttached(this)
    }

    /**
     * Applies the fragment-held state to the newly current page, because pages are reused and keep
     * whatever an earlier position left on them.
     */
    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)

        (currentPage as CalendarController?)?.apply {
            setMarkers(markers)
            setEnabled(enabledDates)
            setSelectedDate(selectedDate)
            setSelectedColor(selectedColor)
        }
    }

    interface PageSource {
        val count: Int

        fun createView(): View
        fun bindView(view: View, position: Int)
    }
    interface ChildFragmentListener {
        fun onChildFragmentAttached(child: Fragment)
    }

    class MonthPage(
        override val count: Int,
        val firstDay: DateTime,
        val fragment: CalendarFragment
    ) : PageSource {

        /**
         * Each new page stores a tapped date as the fragment's selectedDate (so paging keeps it), wraps
         * it in a DateTime and forwards it to dateClicks, then marks that date selected on the same page.
         */
        override fun createView(): View =
            CalendarView(fragment.requireContext(), 6)
                .also { view ->
                    view.onDate.subscribe { date ->

                        fragment.selectedDate = date
                        fragment.dateClicks.onNext(DateTime(date))

                        view.setSelectedDate(date)
                    }.isDisposed
                }

        /**
         * The cast requires the pages from createView to implement CalendarController. All three
         * bounds come from the same firstDay chain that setEnabledDates uses for its range start,
         * so page 0 starts where that range starts.
         */
        override fun bindView(view: View, position: Int) {
            val now = getMonthStart(position)
            val next = getNextMonthStart(position)
            view as CalendarController
            view.setRange(getWeekStart(position), now, next)
        }

        fun getWeekStart(position: Int): DateTime {
            return getMonthStart(position).withDayOfWeek(1)
        }

        fun getMonthStart(position: Int): DateTime {
            return firstDay.withDayOfMonth(1).plusMonths(position)
        }

        fun getNextMonthStart(position: Int): DateTime {
            return getMonthStart(position).plusMonths(1)
        }
    }

    inner class RecyclingAdapter(private val pages: PageSource) : PagerAdapter() {

        /**
         * activeViews maps positions to bound views and is overwritten on rebinding. recycled
         * holds views removed by destroyItem for reuse, last in, first out.
         */
        private val activeViews = HashMap<Int, View>()
        private val recycled = LinkedList<View>()
        private var firstLoad = true

        fun getActiveView(i: Int): View? {
            return activeViews[i]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return obtainView(container).also {
                pages.bindView(it, position)
                activeViews[position] = it
                notifyFirstPage(position)
            }
        }

        // Refresh the first page once, when it is created
        private fun notifyFirstPage(position: Int) {
            // firstLoad belongs to each adapter, so every new adapter refreshes its position 0
            // once. This happens after activeViews holds the view, so currentPage can find it.
            if (firstLoad && position == 0) {
                firstLoad = false
                onPageChanged(position)
            }
        }

        private fun obtainView(container: ViewGroup) =
            if (recycled.isEmpty()) {
                pages.createView()
            } else {
                recycled.removeLast()
            }.also {
                container.addView(it, 0)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.recycleView(obj as View)
        }

        private fun ViewGroup.recycleView(view: View) {
            removeView(view)
            recycled.add(view)
        }

        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun getCount(): Int {
            return pages.count
        }
    }
}
