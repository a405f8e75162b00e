// The view accessors that kotlinx.android.synthetic made for layout fragment_qr_auth_confirmation.
package kotlinx.android.synthetic.main.fragment_qr_auth_confirmation

import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import ru.telralor.app.R

/**
 * The receiving fragment's view, not the layout this package is named after, decides what is
 * found: any fragment whose view has these ids gets its own views.
 */
val Fragment.app_bar_layout: AppBarLayout get() = requireView().findViewById(R.id.app_bar_layout)
val Fragment.nested: NestedScrollView get() = requireView().findViewById(R.id.nested)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * btnConfirm and btnCancel are cast to Button on each read, so those ids must hold Button views.
 */
val Fragment.btnConfirm: Button get() = requireView().findViewById(R.id.btnConfirm)
val Fragment.btnCancel: Button get() = requireView().findViewById(R.id.btnCancel)
