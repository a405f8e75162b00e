// The view accessors that kotlinx.android.synthetic made for layout fragment_pay_process.
package kotlinx.android.synthetic.main.fragment_pay_process

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import ru.telralor.app.R
import ru.telralor.uivm.pay.browser.D3SView

/**
 * The same R.id.toolbar accessor exists in other layout packages, and whichever one is imported
 * finds the receiving fragment's own toolbar.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.app_bar_layout: AppBarLayout get() = requireView().findViewById(R.id.app_bar_layout)
val Fragment.spacer_bottom: View get() = requireView().findViewById(R.id.spacer_bottom)
/**
 * The read casts to D3SView, so the element under R.id.webView must be that class or a subclass.
 */
val Fragment.webView: D3SView get() = requireView().findViewById(R.id.webView)
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById(R.id.progress_bar)
