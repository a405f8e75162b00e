// The view accessors that kotlinx.android.synthetic made for layout multi_select.
package kotlinx.android.synthetic.main.multi_select

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.app.R

/**
 * Reading any of these inside onCreateView, before it returns, throws because requireView() has no
 * view yet; from onViewCreated until onDestroyView they work.
 */
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.tv_cancel: TextView get() = requireView().findViewById(R.id.tv_cancel)
val Fragment.tv_back: TextView get() = requireView().findViewById(R.id.tv_back)
val Fragment.rv_options: RecyclerView get() = requireView().findViewById(R.id.rv_options)
val Fragment.next: Button get() = requireView().findViewById(R.id.next)
