// The view accessors that kotlinx.android.synthetic made for layout fragment_charity_payment.
package kotlinx.android.synthetic.main.fragment_charity_payment

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.telralor.app.R

/**
 * Each property casts the found view to its declared type on every read, so changing a widget's
 * class in the layout must be mirrored here, or reads throw ClassCastException. container is a
 * LinearLayout here but a plain View in the vaccination package.
 */
val Fragment.container: LinearLayout get() = requireView().findViewById(R.id.container)
val Fragment.layout_input: LinearLayout get() = requireView().findViewById(R.id.layout_input)
val Fragment.layout_payment: LinearLayout get() = requireView().findViewById(R.id.layout_payment)
/**
 * amountContainer is the TextInputLayout and et_input the TextInputEditText; each is looked up by
 * its own id, not through the other.
 */
val Fragment.amountContainer: TextInputLayout get() = requireView().findViewById(R.id.amountContainer)
val Fragment.et_input: TextInputEditText get() = requireView().findViewById(R.id.et_input)
val Fragment.btn_clear: ImageButton get() = requireView().findViewById(R.id.btn_clear)
val Fragment.amountHint: TextView get() = requireView().findViewById(R.id.amountHint)
val Fragment.amountView: TextView get() = requireView().findViewById(R.id.amountView)
val Fragment.tv_error: TextView get() = requireView().findViewById(R.id.tv_error)
val Fragment.suggestions: RecyclerView get() = requireView().findViewById(R.id.suggestions)
val Fragment.continueButton: Button get() = requireView().findViewById(R.id.continueButton)
val Fragment.paymentGplayButton: Button get() = requireView().findViewById(R.id.paymentGplayButton)
val Fragment.paymentCardButton: Button get() = requireView().findViewById(R.id.paymentCardButton)
val Fragment.agreementView: TextView get() = requireView().findViewById(R.id.agreementView)
/**
 * spacer_bottom is typed View, so only View members are reachable without a cast.
 */
val Fragment.spacer_bottom: View get() = requireView().findViewById(R.id.spacer_bottom)
/**
 * progress_bar is typed ProgressBar, while the vaccination layout's progress is a plain View.
 */
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById(R.id.progress_bar)
