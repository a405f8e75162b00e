// The view accessors that kotlinx.android.synthetic made for layout fragment_bottom_sheet_date_picker_timetable.
package kotlinx.android.synthetic.main.fragment_bottom_sheet_date_picker_timetable

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.app.R
import ru.telralor.app.presentation.view.date_picker.date_picker_view.DatePickerView

/**
 * titleTextView, datePickerView, acceptButton and closeButton match the single-date picker's
 * accessors in id and type; only the package differs, so code that uses both layouts must qualify
 * them.
 */
val Fragment.titleTextView: TextView get() = requireView().findViewById(R.id.titleTextView)
val Fragment.timeOfReceiptTextView: TextView get() = requireView().findViewById(R.id.timeOfReceiptTextView)
/**
 * Each read repeats the tree search, so a result needed several times is best kept in a local
 * variable.
 */
val Fragment.timeTableRecyclerView: RecyclerView get() = requireView().findViewById(R.id.timeTableRecyclerView)
val Fragment.datePickerView: DatePickerView get() = requireView().findViewById(R.id.datePickerView)
val Fragment.acceptButton: AppCompatButton get() = requireView().findViewById(R.id.acceptButton)
val Fragment.closeButton: ImageButton get() = requireView().findViewById(R.id.closeButton)
val Fragment.scrollView: NestedScrollView get() = requireView().findViewById(R.id.scrollView)
