/*
 * Shows a list of payments to check out and lets the user pay them by card or Google Pay, driven
 * by two view models. PayViewModel feeds the list, receives the adapter's clicks and emits events
 * that this fragment turns into navigation, dialogs or a custom tab. PaymentViewModel builds the
 * Google Pay request from the first entry of the checkout data; the fragment runs it through
 * PaymentsClient and AutoResolveHelper. Views, swipe-to-delete and the Google Pay readiness check
 * are set up in onViewCreated, and all event subscriptions are made in onResume. Dialog answers
 * come back through onDialogResult, matched by tag.
 */
package ru.telralor.uivm.pay.checkout

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient

import kotlinx.android.synthetic.main.fragment_pay_checkout.*

import app.ext.FragmentArgument
import app.ext.NavAnim
import app.ext.applyBottomInsets
import app.ext.applyTopInsets
import app.ext.bindBackPressed
import app.ext.getColorRes
import app.ext.getDrawableOrThrow
import app.ext.replaceFragmentWithDefaults
import app.ext.resetFragmentWithDefaults
import app.ext.setVisible
import app.feedback.GooglePayRequests
import app.ext.openCustomTab

import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.charity.CharityProgram
import ru.telralor.ext.ui.fragment.payments.model.Charge
import ru.telralor.uivm.charge.ChargeDetailsFragment
import ru.telralor.uivm.mvi.SwipeToDeleteCallback
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.webview.WebViewSheet
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.viewholder.PaymentHolder
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PayCheckoutData
import ru.telralor.uivm.pay.PaymentData2
import ru.telralor.uivm.pay.card2.PaySelectCardFragment
import ru.telralor.uivm.pay.checkout2.PaymentViewModel
import ru.telralor.uivm.pay.receipt.ReceiptFragment

/**
 * Checkout screen listing the payments to be paid, with card and Google Pay options.
 */
class PayCheckoutFragment : BaseFragment(R.layout.fragment_pay_checkout), ErrorDialog.MessageDialogListener {

	companion object {
		private const val ARG_PAY_CHECKOUT_DATA = "argPayCheckoutData"
		/**
		 * AutoResolveHelper delivers the Google Pay result to the host activity under this request
		 * code, not to this fragment.
		 */
		private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 155

		/**
		 * The checkout data is stored with putSerializable, so PayCheckoutData must be
		 * Serializable. It is read back lazily by the payCheckoutData delegate below.
		 */
		fun newInstance(payCheckoutData: PayCheckoutData): PayCheckoutFragment {
			val fragment = PayCheckoutFragment()
			val data = Bundle()
			data.putSerializable(ARG_PAY_CHECKOUT_DATA, payCheckoutData)
			fragment.arguments = data
			return fragment
		}
	}

	// Read from the fragment arguments; a value of another type is rejected
	private val payCheckoutData: PayCheckoutData by FragmentArgument { thisRef: Fragment ->
		val value = thisRef.arguments?.get(ARG_PAY_CHECKOUT_DATA)
		// A missing argument passes this check and then fails at the cast below, because a null
		// value cannot be cast to the non-null type.
		if (value != null && value !is PayCheckoutData) {
			throw ClassCastException("Property $ARG_PAY_CHECKOUT_DATA has different class type")
		}
		value as PayCheckoutData
	}

	/**
	 * The checkout data is placed on the factory before the factory builds the model, so the model
	 * can read it when it is created.
	 */
	private val viewModel: PayViewModel by viewModels {
		MosruApp.appComponent.cardPaymentFactory().apply {
			payCheckoutData = this@PayCheckoutFragment.payCheckoutData
		}
	}

	/**
	 * Only the first payment in the list goes into the Google Pay request. An empty
	 * paymentDataList throws when this model is first used, which is in onResume.
	 */
	private val googlePayViewModel: PaymentViewModel by viewModels {
		MosruApp.appComponent.paymentViewModelFactory().apply {
			setPaymentRequest(payCheckoutData.paymentDataList[0])
		}
	}

	/**
	 * Lazy because it needs an attached activity. It is first used by checkGooglePayReady in
	 * onViewCreated.
	 */
	private val paymentsClient: PaymentsClient by lazy { GooglePayRequests.createPaymentsClient(requireActivity()) }

	private val itemAdapter: PayAdapter by lazy {
		// The callbacks are references bound to viewModel, so creating the adapter also creates
		// PayViewModel.
		PayAdapter(
			viewModel::onLoginClick,
			viewModel::onPaymentSelected,
			viewModel::onReceiptRequested,
			viewModel::onPayClick,
			viewModel::onCloseReceiptClick,
			viewModel::onRetryClick
		)
	}

	/**
	 * The tags are the ones the two confirmation dialogs below are created with. Any other tag,
	 * for example from a plain message dialog, is ignored.
	 */
	override fun onDialogResult(tag: String) {
		when (tag) {
			"tagPayReceiptData" -> {
				viewModel.onLoginRequested()
			}
			"tagIncompleteRegister" -> {
				viewModel.onPackagePaymentRequested()
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// Each subscription is handed to addDisposable, and all of them are made again on every
		// onResume.
		addDisposable(
			viewModel.items
				.subscribe {
					itemAdapter.submitList(it)
				}
		)
		addDisposable(
			viewModel.closeEvent
				.subscribe {
					exitScreen()
				}
		)

		addDisposable(
			viewModel.loginEvent
				.subscribe {
					navigateToReceiptData()
				}
		)

		addDisposable(
			viewModel.paymentSelectedEvent
				.subscribe {
					navigateToPaymentInfo(it)
				}
		)

		addDisposable(
			viewModel.packagePaymentEvent
				.subscribe {
					navigateToSelectCard(it)
				}
		)

		addDisposable(
			viewModel.retryEvent
				.subscribe {
					openOffer()
				}
		)

		addDisposable(
			viewModel.errorEvent
				.subscribe {
					showMessageDialog(it)
				}
		)

		addDisposable(
			viewModel.validationEvent
				.subscribe {
					showIncompletePayReceiptDialog(it)
				}
		)

		addDisposable(
			viewModel.paymentDataListEvent
				.subscribe {
					showIncompleteRegisterDialog(it)
				}
		)

		addDisposable(
			viewModel.receiptEvent
				.subscribe {
					showCommissionHint(it)
				}
		)

		addDisposable(
			viewModel.closeReceiptEvent
				.subscribe {
					// Google Pay is started by the checkout model but run by the separate payment
					// model, whose request comes back through paymentRequestEvent.
					googlePayViewModel.updatePaymentRequest()
				}
		)

		addDisposable(
			googlePayViewModel.paymentRequestEvent
				.subscribe {
					startGooglePayRequest(it)
				}
		)

		addDisposable(
			googlePayViewModel.errorEvent
				.subscribe {
					showMessageDialog(it)
				}
		)

		addDisposable(
			googlePayViewModel.validationEvent
				.subscribe {
					showIncompletePayReceiptDialog(it)
				}
		)

		// The progress indicator and the list are shown one at a time: while Google Pay work is
		// loading, the list is hidden.
		addDisposable(
			googlePayViewModel.loading.subscribe {
				onLoadingChanged(it)
			}
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindBackPressed {
			exitScreen()
		}

		// Starts the readiness query early, so PayViewModel learns whether Google Pay is available
		// while the list is set up.
		checkGooglePayReady()
		val toolbar = toolbar
		toolbar.applyTopInsets()
		toolbar.setNavigationOnClickListener {
			exitScreen()
		}

		val list = rv_items
		list.setHasFixedSize(true)
		list.applyBottomInsets()
		list.layoutManager = LinearLayoutManager(list.context)
		list.adapter = itemAdapter

		val colorBackground = requireContext().getColorRes(R.color.pale_grey)
		val backgroundSwipe = ColorDrawable(colorBackground)
		val iconDelete = requireContext().getDrawableOrThrow(R.drawable.ic_baseline_delete_24)
		// Only payment rows can be swiped away
		val swipeCallback = SwipeToDeleteCallback(
			backgroundSwipe,
			iconDelete,
			{ viewHolder ->
				viewHolder is PaymentHolder
			},
			{ position ->
				val transactionItem = itemAdapter.currentList.getOrNull(position) as? PayItem.PaymentInfoItem
				// The position may point to an item that is not a payment row, or may be out of
				// range. getOrNull and the safe cast then produce null, and nothing is removed.
				transactionItem?.paymentData?.let { paymentData ->
					viewModel.onPaymentRemoved(paymentData)
				}
			}
		)
		val itemTouchHelper = ItemTouchHelper(swipeCallback)
		itemTouchHelper.attachToRecyclerView(rv_items)
	}

	// Posted: the event can arrive in onResume, while the manager still runs the transaction
	// that showed this screen, and a nested executePendingTransactions throws.
	private fun navigateToReceiptData() = postAction {
		val fragmentManagerForNav = parentFragmentManager
		replaceFragmentWithDefaults(
			fragmentManager = fragmentManagerForNav,
			fragment = ReceiptFragment(),
			anim = NavAnim.SLIDE
		)
	}

	private fun openOffer() {
		requireContext().openCustomTab(
			"https://pay.city.example/portal/assets/offer/offer.pdf"
		)
	}

	private fun checkGooglePayReady() {
		val allowedPayments = GooglePayRequests.getDefaultPaymentDataRequest()

		// When no default request is available, setGooglePayAvailable is never called from here.
		if (!allowedPayments.isPresent) {
			return
		}

		val request = IsReadyToPayRequest.fromJson(allowedPayments.get().toString())

		val task = paymentsClient.isReadyToPay(request)
		// The listener is bound to the activity, so it is dropped if the activity stops first.
		// Availability is reported as whether the task completed successfully.
		task.addOnCompleteListener(requireActivity()) { taskResult ->
			viewModel.setGooglePayAvailable(taskResult.isSuccessful)
		}
	}

	private fun startGooglePayRequest(request: PaymentDataRequest) {
		// resolveTask can show Google Pay's own UI. The chosen payment data returns to the
		// activity with LOAD_PAYMENT_DATA_REQUEST_CODE.
		AutoResolveHelper.resolveTask(
			paymentsClient.loadPaymentData(request),
			requireActivity(),
			LOAD_PAYMENT_DATA_REQUEST_CODE
		)
	}

	private fun onLoadingChanged(loading: Boolean) {
		progress_payment.setVisible(loading)
		rv_items.setVisible(!loading)
	}

	private fun showCommissionHint(url: String) {
		// The sheet is shown in the child manager without a tag, so repeated receipt events can
		// stack several sheets.
		WebViewSheet.create(url).show(childFragmentManager, null)
	}

	private fun showIncompletePayReceiptDialog(message: String) {
		val errorDialog = ErrorDialog.newInstance(
			message = message,
			positiveButtonText = getString(R.string.dialog_ok),
			negativeButtonText = getString(R.string.ovsa_string_cancel),
			tag = "tagPayReceiptData"
		)
		// The dialog tag and the show tag are the same string, and that string is what
		// onDialogResult matches to request login.
		errorDialog.show(childFragmentManager, "tagPayReceiptData")
	}

	private fun showIncompleteRegisterDialog(payments: List<PaymentData2>) {
		// joinToString uses its default ", " separator. For example, payments titled "Water" and
		// "Gas" give "Water, Gas" in the message.
		val paymentsString = payments.joinToString { it.payment.paymentInfo.paymentTitle }

		val title = getString(R.string.incomplete_package_payment_dialog_title)
		val message = getString(R.string.incomplete_package_payment_dialog_message_s, paymentsString)
		val positiveActionText = getString(R.string.incomplete_package_payment_dialog_positive)
		val negativeActionText = getString(R.string.incomplete_package_payment_dialog_negative)
		val errorDialog = ErrorDialog.newInstance(
			title = title,
			message = message,
			positiveButtonText = positiveActionText,
			negativeButtonText = negativeActionText,
			tag = "tagIncompleteRegister"
		)
		errorDialog.show(childFragmentManager, "tagIncompleteRegister")
	}

	private fun showMessageDialog(message: String) {
		val dialog = ErrorDialog.newInstance(message = message)
		dialog.show(childFragmentManager, null)
	}

	private fun navigateToPaymentInfo(payment: PaymentData2) {
		// Only a Charge opens a details screen. A CharityProgram and any other payload type do
		// nothing on tap.
		when (val data = payment.data) {
			is Charge -> {
				val fragmentManager = parentFragmentManager
				val fragment = ChargeDetailsFragment.newInstance(data, data.id, data.type.name, false)
				replaceFragmentWithDefaults(
					fragmentManager = fragmentManager,
					fragment = fragment,
					anim = NavAnim.OPEN
				)
			}

			is CharityProgram -> {

			}
		}
	}

	private fun navigateToSelectCard(packagePaymentData: PackagePaymentData) {
		val fragmentManagerForNav = parentFragmentManager
		val fragment = PaySelectCardFragment.newInstance(packagePaymentData)
		val defaultAnimation = NavAnim.SLIDE
		// Uses the reset helper rather than the replace helper used for the other screens, so the
		// card selection is opened in a different way from the receipt and charge screens.
		resetFragmentWithDefaults(
			fragmentManager = fragmentManagerForNav,
			fragment = fragment,
			anim = defaultAnimation
		)
	}

	private fun exitScreen() {
		// Back press, the toolbar's navigation button and closeEvent all leave the screen this
		// way, by popping the top entry of the parent manager's back stack.
		parentFragmentManager.popBackStack()
	}
}
