// The view accessors that kotlinx.android.synthetic made for layout fragment_pay_checkout.
package kotlinx.android.synthetic.main.fragment_pay_checkout

import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.app.R

/**
 * Each read calls requireView(), which throws IllegalStateException while the fragment has no
 * view, before onCreateView returns or after onDestroyView, and the tree is searched again on
 * every read.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.rv_items: RecyclerView get() = requireView().findViewById(R.id.rv_items)
val Fragment.progress_payment: ProgressBar get() = requireView().findViewById(R.id.progress_payment)
