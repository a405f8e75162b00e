/*
 * Shows the payment success screen. newInstance puts a PaySuccessData into the argument bundle,
 * the delegated property reads it back, and the lazily built adapter shows it in a list together
 * with the email from the session's receipt data. The success event is logged only on the first
 * creation of the view, and both the back press and the done button pop this fragment off the
 * parent back stack.
 */
package ru.telralor.uivm.pay.success

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.FragmentArgumentDelegate
import app.ext.addSystemBottomPadding
import app.ext.addSystemTopPadding
import app.ext.bindBackPressed
import app.feedback.EventReporter
import app.interactor.SessionInteractor
import kotlinx.android.synthetic.main.fragment_pay_success.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.logPaySuccess

private const val EXTRA_DATA = "pay_success_data"

class PaySuccessFragment : BaseFragment(R.layout.fragment_pay_success) {
    private val sessionInteractor: SessionInteractor by lazy { MosruApp.appComponent.sessionInteractor() }
    private val logUtils: EventReporter by lazy { MosruApp.appComponent.logUtils() }
    /**
     * Built on first access from onViewCreated, so the arguments and the session are in place by
     * then; a null receipt email is passed as an empty string.
     */
    private val adapter: PaySuccessAdapter by lazy {
        PaySuccessAdapter(paySuccessData, sessionInteractor.payReceiptData.email ?: "")
    }

    // Payment result handed over through the fragment arguments
    private val paySuccessData: PaySuccessData by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_DATA)
        // A stored value of any other type fails here with a ClassCastException that names the
        // argument key.
        if (value != null && value !is PaySuccessData)
            throw ClassCastException("Property $EXTRA_DATA has different class type")
        value as PaySuccessData
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is null only on the first creation, so recreation after rotation or
        // process death does not log the same payment twice.
        if (savedInstanceState == null) {
            logUtils.logPaySuccess(paySuccessData)
        }
        bindBackPressed(::exit)
        // The list takes the top system inset and the done container takes the bottom one, so the
        // list sits below the status bar and the button stays above the navigation bar.
        resList.addSystemTopPadding()
        resList.setHasFixedSize(true)
        resList.layoutManager = LinearLayoutManager(resList.context)
        resList.adapter = adapter
        container_done.addSystemBottomPadding()
        resDone.setOnClickListener { exit() }
    }

    companion object {
        fun newInstance(paySuccessData: PaySuccessData): PaySuccessFragment {
            val fragment = PaySuccessFragment()
            val arguments = Bundle()
            // Stored with putSerializable, so PaySuccessData must be Serializable; the arguments
            // bundle is restored with the fragment, which lets the delegate read it again after
            // recreation.
            arguments.putSerializable(EXTRA_DATA, paySuccessData)
            fragment.arguments = arguments
            return fragment
        }
    }
}
