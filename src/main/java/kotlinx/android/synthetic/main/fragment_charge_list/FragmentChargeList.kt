// The view accessors that kotlinx.android.synthetic made for layout fragment_charge_list.
package kotlinx.android.synthetic.main.fragment_charge_list

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.telralor.app.R

/**
 * Property names equal the view ids, snake_case here, so renaming an id in the layout needs the
 * same rename here.
 */
val Fragment.coordinator_layout: CoordinatorLayout get() = requireView().findViewById(R.id.coordinator_layout)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh_layout)
/**
 * rv_categories and rv_payments are found by distinct ids, and each read searches the tree again.
 */
val Fragment.rv_categories: RecyclerView get() = requireView().findViewById(R.id.rv_categories)
val Fragment.rv_payments: RecyclerView get() = requireView().findViewById(R.id.rv_payments)
/**
 * Typed as View; reaching its children needs their own findViewById calls.
 */
val Fragment.packet_payment_layout: View get() = requireView().findViewById(R.id.packet_payment_layout)
val Fragment.tv_amount: TextView get() = requireView().findViewById(R.id.tv_amount)
val Fragment.tv_count: TextView get() = requireView().findViewById(R.id.tv_count)
val Fragment.btn_pay: Button get() = requireView().findViewById(R.id.btn_pay)
