// The view accessors that kotlinx.android.synthetic made for layout fragment_charge.
package kotlinx.android.synthetic.main.fragment_charge

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.telralor.app.R

/**
 * Every property resolves its view at read time through requireView, so reading one before
 * onCreateView returns or after onDestroyView throws IllegalStateException.
 */
val Fragment.tvToolbar: Toolbar get() = requireView().findViewById(R.id.tvToolbar)
val Fragment.tvIcon: ImageView get() = requireView().findViewById(R.id.tvIcon)
val Fragment.tvTypeName: TextView get() = requireView().findViewById(R.id.tvTypeName)
val Fragment.srlRefresher: SwipeRefreshLayout get() = requireView().findViewById(R.id.srlRefresher)
val Fragment.rvItemList: RecyclerView get() = requireView().findViewById(R.id.rvItemList)
val Fragment.tv_empty_data: TextView get() = requireView().findViewById(R.id.tv_empty_data)
/**
 * container_pay and container_amount are typed as View, so only View members such as visibility
 * are reachable without a cast.
 */
val Fragment.container_pay: View get() = requireView().findViewById(R.id.container_pay)
val Fragment.container_amount: View get() = requireView().findViewById(R.id.container_amount)
val Fragment.tvOldValue: TextView get() = requireView().findViewById(R.id.tvOldValue)
val Fragment.tvNewValue: TextView get() = requireView().findViewById(R.id.tvNewValue)
val Fragment.urvRuzDesc: TextView get() = requireView().findViewById(R.id.urvRuzDesc)
/**
 * btnPay here and btn_pay in the charge list package are different ids in different packages.
 */
val Fragment.btnPay: Button get() = requireView().findViewById(R.id.btnPay)
