/*
 * A bottom-sheet dialog that runs a two-step consultation review. It reads the review data and the
 * message interaction from its arguments through type-checked delegates, and shows the first
 * step's options as a row of emoji views. Picking an emoji dims the others, resets the linked
 * step's options, and passes them to the view model. The view model sends them back through
 * optionsStream to the list adapter, but only while the fragment is resumed. Submit builds a
 * result map and a text description, closes the dialog, and reports to the hosting activity.
 */
package ru.telralor.uivm.consultation

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.consultation_review.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import app.chat.model2.MessagePage as MessageReplyInteraction
import app.consultation.form.review.ConsultationReview as ConsultationReviewData
import app.consultation.form.review.ReviewOption
import app.consultation.form.review.ReviewStep
import java.util.LinkedList
import kotlin.reflect.KProperty

class ConsultationReviewFragment : BottomSheetDialogFragment() {

    private val viewModel: ConsultationReviewViewModel
        by viewModels(
                factoryProducer = { MosruApp.appComponent.consultationReviewViewModelFactory() }
        )

    val consultationReviewData: ConsultationReviewData?
            by argConsultReviewData()

    val interaction: MessageReplyInteraction?
            by interactionArgKey()

    /**
     * The cast runs on first use, which is during submit. A host activity that does not implement
     * the interface fails there with ClassCastException.
     */
    private val resultListener by lazy { activity as OnConsultationReviewResultInterface }

    /**
     * Cleared in onPause and filled again in onResume, so at most one optionsStream subscription
     * is live at a time.
     */
    private val disposables = CompositeDisposable()
    private val optionsAdapter: ConsultationOptionsAdapter by lazy {
        // Option toggles go to the view model, which emits the updated list back to this same
        // adapter through optionsStream.
        ConsultationOptionsAdapter(viewModel::toggleOption)
    }

    companion object {
        /**
         * Both values are stored under the keys that the argument delegates below read back.
         */
        fun newInstance(data: ConsultationReviewData, interaction: MessageReplyInteraction): ConsultationReviewFragment {
            return ConsultationReviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(SerializableKey, data)
                    putSerializable(SerializableKey2, interaction)
                }
            }
        }

        private const val SerializableKey = "argConsultationReviewData"
        private const val SerializableKey2 = "argMessageReplyInteraction"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.consultation_review, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        addDisposable(viewModel.optionsStream.subscribe { optionsAdapter.submitList(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without review data nothing is rendered except the close button; an empty steps list
        // makes first() throw.
        consultationReviewData?.let { d ->
            reviewTitle.text = d.title
            submitButton.text = d.submitTitle
            renderOptions(
                                d.steps.first()
                        )
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun renderOptions(
        step: ReviewStep
    ) {
        // Clearing first keeps a repeated call from stacking a second set of emoji views.
        emojiContainer.removeAllViews()
        step.options.forEach { opt ->
            val emojiView = ConsultationEmojiView(requireContext())
            emojiView.set(opt)
            emojiContainer.addView(emojiView)
            emojiView.setOnClickListener {
                selectOption(opt)
                // Every emoji is dimmed, then the clicked one is restored, so only one stays at
                // full opacity.
                for (i in 0 until emojiContainer.childCount) {
                    emojiContainer.getChildAt(i).alpha = 0.25f
                }
                emojiView.alpha = 1.0f
            }
            // Posting delays the click until every option has been added, so the dimming loop also
            // reaches emoji views created after this one.
            if (opt.isSelected) {
                // эмуляция клика по изначально выбранному варианту
                Handler().post { emojiView.performClick() }
            }
            // Width 0 with weight 1 gives each emoji an equal share of the row; for example, four
            // options each take a quarter.
            val params = emojiView.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            params.width = 0
        }
    }

    private class InteractionArgument(val key: String, val default: Any? = null)

    private class ReviewDataArgument(val key: String, val default: Any? = null)

    private fun argConsultReviewData() =
        ReviewDataArgument(SerializableKey)

    private fun interactionArgKey() =
        InteractionArgument(SerializableKey2)

    // значение аргумента из bundle фрагмента с проверкой типа
    private operator fun ReviewDataArgument.getValue(f: Fragment, p: KProperty<*>): ConsultationReviewData? {
        /**
         * Missing arguments or a missing key give the default, which is null here. A value of the
         * wrong type throws instead of being treated as absent.
         */
        val value = f.arguments?.get(key) ?: default
        if (value != null && value !is ConsultationReviewData)
            throw ClassCastException("Property $key has different class type")
        return value as? ConsultationReviewData
    }

    private operator fun InteractionArgument.getValue(f: Fragment, p: KProperty<*>): MessageReplyInteraction? {
        val value = f.arguments?.get(key) ?: default
        if (value != null && value !is MessageReplyInteraction)
            throw ClassCastException("Property $key has different class type")
        return value as? MessageReplyInteraction
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Strips the brackets from List.toString, so [Speed, Politeness] becomes "Speed, Politeness"
     * and an empty list becomes "". Brackets inside titles are removed as well.
     */
    private fun <T> List<T>.joinOptionNames(): String {
        return toString().replace("[", "").replace("]", "")
    }

    private fun selectOption(
        selectedOption: ReviewOption
    ) {
        // If there is no data or no step matches nextStepId, the click only changes opacity and
        // submit gets no listener.
        val mReviewData = consultationReviewData ?: return
        val nextStep = mReviewData.steps.find { it.id == selectedOption.nextStepId } ?: return
        // This changes the shared step objects, so a step visited again starts with nothing
        // selected.
        nextStep.options.forEach { it.isSelected = false }
        viewModel.updateOptions(nextStep.options)
        optionsRecyclerView.setVAdapter(optionsAdapter)

        stepTitle.text = nextStep.title

        // Each selection replaces the listener, so submit always uses the most recently picked
        // emoji.
        submitButton.setOnClickListener {
            // The "Smiles" key holds the emoji choice, and the next step's id holds the options
            // ticked in the adapter.
            val reviewResult = HashMap<String, List<ResultItem>>()
            reviewResult["Smiles"] = LinkedList(
                listOf(ResultItem(selectedOption.id, selectedOption.data)))
            reviewResult[nextStep.id] = optionsAdapter.selectedOptions.map { ResultItem(it.id, it.data) }
            dismiss()

            var description = selectedOption.description

            val title = nextStep.title
            val tags = optionsAdapter.selectedOptions.map { it.title }.joinOptionNames()
            // For example, "Good" with the step title "What did you like?" and the tags "Speed"
            // and "Politeness" becomes "Good\nWhat did you like: Speed, Politeness". The "?"
            // replacement also applies to the description.
            if (tags.isNotEmpty()) {
                description = "$description\n$title $tags".replace("?", ":")
            }

            // When there is no interaction argument, the dialog closes without reporting a result.
            interaction?.let { resultListener.onReviewResult(ConsultationReviewResult(reviewResult, description), it) }
        }
    }

    interface OnConsultationReviewResultInterface {
        fun onReviewResult(
            reviewResult: ConsultationReviewResult,
            interaction: MessageReplyInteraction
        )
    }
}
