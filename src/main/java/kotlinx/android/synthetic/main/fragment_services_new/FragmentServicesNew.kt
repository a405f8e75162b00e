// The view accessors that kotlinx.android.synthetic made for layout fragment_services_new.
package kotlinx.android.synthetic.main.fragment_services_new

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.app.R

val Fragment.coordinator: CoordinatorLayout get() = requireView().findViewById(R.id.coordinator)
/**
 * tv_title and rv_items share names and ids with Fragment accessors in other layout packages, so a
 * file importing two of them cannot use the bare name for both.
 */
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.et_search: EditText get() = requireView().findViewById(R.id.et_search)
val Fragment.rv_items: RecyclerView get() = requireView().findViewById(R.id.rv_items)
/**
 * btn_voice_assistance is typed plain View, so only View members such as click listeners and
 * visibility are reachable without a cast.
 */
val Fragment.btn_voice_assistance: View get() = requireView().findViewById(R.id.btn_voice_assistance)
