/*
 * Shows a bottom sheet in which the user picks options for a multi-selection step, then hands the
 * chosen values back to the hosting activity. The factory stores a StepMS and a
 * MessageReplyInteraction in the fragment arguments, and delegates read them back. The view
 * model's factory gets the StepMS. While the sheet is resumed, it subscribes to the view model's
 * streams: step data sets the title, options fill and size the list, canProceed shows the next
 * button, and result, close and error events reach the activity, dismiss the sheet or open an
 * error dialog. onPause drops these subscriptions, and each onResume makes them again.
 */
package ru.telralor.uivm.multiselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.multi_select.*
import kotlin.math.min
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import app.chat.model2.MessagePage as MessageReplyInteraction
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepMS
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.VetResultItem
import app.ext.ArgumentDelegate
import app.ext.scaleToDensity as dpToPx
import app.ext.setVisible
import ru.telralor.uivm.webview.ErrorDialog

class MultiSelectSheet : BottomSheetDialogFragment() {
    /**
     * Called only if the hosting activity implements this interface; with any other activity the
     * safe cast yields null and the result is not passed on.
     */
    interface MultiSelectListener {
        fun onResult(key: String, values: HashMap<String, List<VetResultItem>>, interaction: MessageReplyInteraction)
    }

    companion object Factory {
        /**
         * These keys must match the ones read by the two argument delegates below.
         */
        fun newInstance(stepMS: StepMS, interaction: MessageReplyInteraction) = MultiSelectSheet().apply {
            arguments = Bundle().apply {
                putParcelable("arg_step_ms", stepMS)
                putSerializable("arg_interaction", interaction)
            }
        }
    }

    private val stepMS: StepMS by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_step_ms")
        // A value of the wrong type fails here with the key in the message, while a missing value
        // goes on to the cast below.
        if (value != null && value !is StepMS) {
            throw ClassCastException("Property arg_step_ms has different class type")
        }
        value as StepMS
    }

    private val interaction: MessageReplyInteraction by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_interaction")
        if (value != null && value !is MessageReplyInteraction) {
            throw ClassCastException("Property arg_interaction has different class type")
        }
        value as MessageReplyInteraction
    }

    /**
     * Whatever the lambda returns serves as the factory, and stepMS is set on it before the view
     * model is built.
     */
    private val viewModel: MultiSelectViewModel by viewModels {
        MosruApp.appComponent.vetServices().also { it.stepMS = stepMS }
    }

    private val disposables = CompositeDisposable()


    /**
     * The adapter is created lazily, so it is first built in onViewCreated, and option clicks are
     * forwarded to the view model.
     */
    private val optionsAdapter by lazy { OptionsAdapter(viewModel::onOptionClicked) }

    /**
     * Each new step hides next again; the button shows only after canProceed emits true.
     */
    private fun bindStep(ms: StepMS) {
        next.visibility = View.GONE
        tv_title.text = ms.title
        next.setOnClickListener {
            viewModel.submitSelection()
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.multi_select, container, false)
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable, so onResume can
     * add new ones.
     */
    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        addDisposable(viewModel.canProceed.subscribe {
            next.setVisible(it)
            // The sheet is expanded so the newly shown next button is in view.
            if (it) (dialog as BottomSheetDialog).behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        addDisposable(viewModel.closeEvent.subscribe {
            dismiss()
        })
        // The event's first item is the result key and its second is the map of chosen items.
        addDisposable(viewModel.resultEvent.subscribe {
            (activity as? MultiSelectListener)?.onResult(it.first, it.second, interaction)
            dismiss()
        })

        addDisposable(viewModel.data.subscribe {
            // last() throws on an empty list, so every data emission must hold at least one step.
            bindStep(it.last())
        })

        addDisposable(viewModel.options.subscribe {
            // list height in dp, 48 per option, capped at 500
            val height = min(it.size * 48, 500)
            optionsAdapter.submitList(it)
            // The dp value is turned into pixels before it is set as the list height.
            rv_options.layoutParams.height = height.dpToPx(resources)
        })

        addDisposable(viewModel.errorEvent.subscribe {
            // The dialog is shown on the parent fragment manager, not on this sheet's child
            // manager.
            ErrorDialog.newInstance(message = getString(R.string.default_error_message))
                    .show(parentFragmentManager, null)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_back.setOnClickListener {
            viewModel.goBack()
        }

        rv_options.layoutManager = LinearLayoutManager(requireContext())
        rv_options.adapter = optionsAdapter
    }
}
