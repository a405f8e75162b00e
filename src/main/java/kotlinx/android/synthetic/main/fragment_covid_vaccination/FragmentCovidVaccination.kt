// The view accessors that kotlinx.android.synthetic made for layout fragment_covid_vaccination.
package kotlinx.android.synthetic.main.fragment_covid_vaccination

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.budiyev.android.codescanner.CodeScannerView
import ru.telralor.app.R

/**
 * container is typed View here, while the charity payment package reads the same id as a
 * LinearLayout; the import picks the cast.
 */
val Fragment.container: View get() = requireView().findViewById(R.id.container)
val Fragment.back: View get() = requireView().findViewById(R.id.back)
/**
 * Each read looks up the CodeScannerView anew; nothing here keeps it.
 */
val Fragment.qrScannerView: CodeScannerView get() = requireView().findViewById(R.id.qrScannerView)
val Fragment.progress: View get() = requireView().findViewById(R.id.progress)
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)
