// The view accessors that kotlinx.android.synthetic made for layout fragment_pay_success.
package kotlinx.android.synthetic.main.fragment_pay_success

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.app.R

/**
 * These look inside the fragment's current view, so a callback that fires after onDestroyView and
 * reads resList or resDone throws instead of getting a stale view.
 */
val Fragment.resList: RecyclerView get() = requireView().findViewById(R.id.resList)
val Fragment.container_done: View get() = requireView().findViewById(R.id.container_done)
val Fragment.resDone: Button get() = requireView().findViewById(R.id.resDone)
