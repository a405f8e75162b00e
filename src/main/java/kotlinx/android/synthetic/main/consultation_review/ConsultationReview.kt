// The view accessors that kotlinx.android.synthetic made for layout consultation_review.
package kotlinx.android.synthetic.main.consultation_review

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.telralor.app.R
import ru.telralor.ext.ui.legacy.base_view.UIRecyclerView

/**
 * Each accessor searches the fragment's view tree on every read and caches nothing; requireView
 * throws IllegalStateException when the fragment has no view, as before onCreateView or after
 * onDestroyView.
 */
val Fragment.reviewTitle: TextView get() = requireView().findViewById(R.id.reviewTitle)
val Fragment.stepTitle: TextView get() = requireView().findViewById(R.id.stepTitle)
/**
 * The date picker packages declare closeButton with the same id but as ImageButton; the imported
 * package decides the cast.
 */
val Fragment.closeButton: ImageView get() = requireView().findViewById(R.id.closeButton)
val Fragment.emojiContainer: LinearLayout get() = requireView().findViewById(R.id.emojiContainer)
val Fragment.optionsRecyclerView: UIRecyclerView get() = requireView().findViewById(R.id.optionsRecyclerView)
val Fragment.submitButton: Button get() = requireView().findViewById(R.id.submitButton)
