// The view accessors that kotlinx.android.synthetic made for layout view_vet_doc.
package kotlinx.android.synthetic.main.view_vet_doc

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.telralor.app.R
import ru.telralor.ext.ui.view.TimeSelect
import ru.telralor.uivm.vet_map.view.PagerIndicatorView

/**
 * Like the other Fragment accessors, each read needs the fragment's view to exist and searches it
 * afresh.
 */
val Fragment.scrollView: ScrollView get() = requireView().findViewById(R.id.scrollView)
val Fragment.close: ImageView get() = requireView().findViewById(R.id.close)
/**
 * dateGroup, timeGroup and pagerGroup are typed plain View, so callers reach View members such as
 * visibility through them.
 */
val Fragment.dateGroup: View get() = requireView().findViewById(R.id.dateGroup)
val Fragment.monthPrev: TextView get() = requireView().findViewById(R.id.monthPrev)
val Fragment.monthCurrent: TextView get() = requireView().findViewById(R.id.monthCurrent)
val Fragment.monthNext: TextView get() = requireView().findViewById(R.id.monthNext)
val Fragment.timeGroup: View get() = requireView().findViewById(R.id.timeGroup)
/**
 * timeSelect and indicator are the app's own view classes, and the element under each id must be
 * that class or a subclass, or the read's cast fails.
 */
val Fragment.timeSelect: TimeSelect get() = requireView().findViewById(R.id.timeSelect)
val Fragment.pagerGroup: View get() = requireView().findViewById(R.id.pagerGroup)
val Fragment.indicator: PagerIndicatorView get() = requireView().findViewById(R.id.indicator)
val Fragment.apply: Button get() = requireView().findViewById(R.id.apply)
