/*
 * Shows charge categories in a horizontal list and charges in a vertical list, both driven by
 * streams from ChargeListViewModel. onViewCreated wires the lists, pull-to-refresh and the view
 * model's lifecycle observation, and onResume then subscribes to the view model's state streams
 * and one-shot events. State streams update adapters and views. Events either open a dialog or
 * activity, or are passed to the parent fragment through Router. Taps in the adapters and results
 * from dialogs and sheets come back through callbacks and listener interfaces, and are forwarded
 * to the view model or to Router.
 */
package ru.telralor.uivm.charge_list

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.scaleToDensity
import app.ext.visible
import app.map.ui.RatingDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_charge_list.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.charity.CharityCategory
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint
import ru.telralor.ext.ui.fragment.payments.model.ProfileDocument
import ru.telralor.ext.ui.fragment.payments.model.Charge
import ru.telralor.uivm.auth.AuthActivity
import ru.telralor.uivm.mvi.Refreshable
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.checkout2.FastPaymentFragment
import ru.telralor.uivm.ui.text.SpacingItemDecoration
import ru.telralor.uivm.viewholder.ButtonViewHolder
import ru.telralor.uivm.viewholder.ChargeErrorViewHolder
import ru.telralor.uivm.viewholder.ChargeGameHolder
import ru.telralor.uivm.viewholder.ChargeHeaderHolder
import ru.telralor.uivm.viewholder.ChargeLoadingViewHolder
import ru.telralor.uivm.viewholder.ChargeViewHolder
import ru.telralor.uivm.viewholder.CharityViewHolder
import ru.telralor.uivm.viewholder.ErrorViewHolder2
import ru.telralor.uivm.viewholder.PlaceholderViewHolder
import ru.telralor.uivm.web_view.WebViewActivity
import ru.telralor.uivm.webview.ErrorDialog

/**
 * Implements the listener interfaces of the document sheet, the error dialog and the fast payment
 * screen, so those child screens report their results back here.
 */
class ChargeListFragment :
    BaseFragment(R.layout.fragment_charge_list),
    PaymentDocumentsSheet.DocumentSelectionListener,
    ErrorDialog.MessageDialogListener,
    FastPaymentFragment.PaymentResultListener,
    Refreshable {

    /**
     * Scoped to this fragment and built by the factory from the app component.
     */
    private val viewModel by viewModels<ChargeListViewModel> {
        MosruApp.appComponent.chargeListViewModelFactory()
    }

    /**
     * Navigation is delegated to the parent fragment. Most calls use a safe cast, so they do
     * nothing when the parent does not implement Router.
     */
    interface Router {
        fun navigateToAddServiceGroup(title: String)
        fun navigateToAddServiceOption(title: String)
        fun navigateToCharity()
        fun navigateToCharityCategories(categories: List<CharityCategory>)
        fun showCharity()
        fun openChargeDetails(charge: Charge)
        fun openPayment(charges: List<Charge>, title: String)
        fun openPaymentHistory()
        fun showPaymentData(data: PackagePaymentData)
        fun showPaySuccess(paySuccessData: PaySuccessData)
    }

    /**
     * A tap on a category is passed straight to the view model, which then emits new category and
     * charge lists.
     */
    private val categoriesAdapter by lazy { ChargeListAdapter { viewModel.updateChargeCategory(it) } }
    /**
     * The lambdas are positional, so their order must match ChargeListAdapter2's constructor
     * parameters. Only the first goes to the parent Router, and every other one forwards to a view
     * model method.
     */
    private val paymentsAdapter by lazy {
        ChargeListAdapter2(
            {
                (parentFragment as? Router)?.showCharity()
            },
            {
                viewModel.onChargeClick(it)
            },
            {
                viewModel.toggleChargeSelection(it)
            },
            { payment, charge ->
                viewModel.updateChargePayment(payment, charge)
            },
            {
                viewModel.onChargeDetails(it)
            },
            {
                viewModel.selectHint(it)
            },
            {
                viewModel.reload()
            },
            {
                viewModel.handleAuthErrorTag(it)
            },
            {
                viewModel.hideCharityCategories()
            },
            {
                viewModel.logCardView()
            },
            {
                viewModel.selectCharityCategory(it)
            },
            {
                viewModel.playRound(it)
            }
        )
    }

    /**
     * Each resume adds a fresh set of subscriptions through addDisposable.
     */
    override fun onResume() {
        super.onResume()

        with(viewModel) {
            addDisposable(refreshingStream.subscribe {
                Log.d("PaymentListFragment", "isRefreshing: $it")
                // The refreshing flag is applied to the swipe layout inside postAction rather than
                // directly in the subscriber.
                postAction {
                    swipe_refresh_layout.isRefreshing = it
                }
            })
            // Pull-to-refresh can only be used while the user is authorized.
            addDisposable(authorizedStream.subscribe { swipe_refresh_layout.isEnabled = it })
            addDisposable(contentVisibleStream.subscribe { rv_categories.visible(it) })
            addDisposable(items.subscribe { categoriesAdapter.updateItems(it) })
            addDisposable(viewItems.subscribe {
                // The scroll to top runs only after the diff is committed, and only when the
                // emitted list differs from the list the adapter held before it.
                val previousList = paymentsAdapter.currentList
                paymentsAdapter.submitList(it) {
                    if (it != previousList) {
                        rv_payments.scrollToPosition(0)
                    }
                }
            })
            // A reload failure shows only a short snackbar, and the list keeps its current
            // content.
            addDisposable(reloadEvent.subscribe {
                val text = getString(R.string.view_payments_not_loaded_title)
                Snackbar.make(coordinator_layout, text, Snackbar.LENGTH_SHORT).show()
            })
            // This alert is tagged "Url alert", and its dismissal reaches onDialogDismissed, which
            // calls markUrlReady.
            addDisposable(documentPendingEvent.subscribe { showUrlAlert() })
            addDisposable(groupDocumentEvent.subscribe {
                (parentFragment as? Router)?.navigateToAddServiceGroup(it)
            })
            addDisposable(optionDocumentEvent.subscribe {
                (parentFragment as? Router)?.navigateToAddServiceOption(it)
            })
            addDisposable(urlEvent.subscribe { WebViewActivity.start(it, requireContext()) })
            addDisposable(chargeDetailsEvent.subscribe {
                (parentFragment as? Router)?.openChargeDetails(it)
            })
            // A single chosen charge opens the same payment screen as a batch, wrapped in a
            // one-element list.
            addDisposable(chargeSelectedEvent.subscribe {
                (parentFragment as? Router)?.openPayment(listOf(it), "Карточка платежа")
            })
            // After charges are updated, a rating prompt is scheduled on the host activity.
            addDisposable(chargesUpdatedEvent.subscribe {
                RatingDialog.scheduleRatingDialog(
                    requireActivity(),
                    "Успешная оплата"
                )
            })
            addDisposable(authErrorEvent.subscribe {
                val intent = Intent(requireContext(), AuthActivity::class.java)
                startActivity(intent)
            })
            addDisposable(hintEvent.subscribe { showHintActionDialog(it) })
            addDisposable(paymentsSyncedEvent.subscribe {
                showPackagePaymentHintDialog()
            })
            addDisposable(charityEmptyEvent.subscribe {
                (parentFragment as? Router)?.navigateToCharity()
            })
            addDisposable(charityCategoriesEvent.subscribe {
                (parentFragment as? Router)?.navigateToCharityCategories(it)
            })
            // The panel appears only while at least one charge is selected. The total adds each
            // charge's selectedPaymentSum, so charges of 100.5 and 200 give 300.5, and the count
            // of 2 picks the plural form. The pay listener is replaced on each emission, so it
            // always pays the latest selection.
            addDisposable(selectedCharges.subscribe { charges ->
                paymentsAdapter.updateSelection(charges)
                packet_payment_layout.visible(charges.isNotEmpty())
                val amount = charges.sumByDouble { it.selectedPaymentSum }
                tv_amount.text = getString(R.string.double_ruble, amount)
                val count = charges.count()
                tv_count.text = resources.getQuantityString(
                    R.plurals.d_charges,
                    count,
                    count
                )

                btn_pay.setOnClickListener {
                    (parentFragment as Router).openPayment(
                        charges,
                        "Карточка платежа"
                    )
                }
            })
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model receives this fragment's lifecycle callbacks from this point on.
        lifecycle.addObserver(viewModel)
        with(rv_categories) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The 4-unit gap between category chips is converted to pixels for the screen density.
            addItemDecoration(SpacingItemDecoration(4.scaleToDensity(resources)))
            adapter = categoriesAdapter
        }

        with(rv_payments) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemSpacingDecoration())
            adapter = paymentsAdapter
        }

        with(swipe_refresh_layout) {
            // Moves both the start and end positions of the refresh spinner down by 40
            // density-scaled units. The false argument keeps the spinner from scaling.
            val dY = 40.scaleToDensity(resources)
            setProgressViewOffset(false, progressViewStartOffset + dY, progressViewEndOffset + dY)
            // A pull reloads everything, and refreshingStream later turns the spinner off.
            setOnRefreshListener { viewModel.refreshAll() }
        }
    }

    /**
     * Refresh requested from outside only scrolls the charge list to the top and does not reload
     * data.
     */
    override fun refresh() {
        rv_payments.scrollToPosition(0)
    }

    /**
     * It is an inner class so it can read the fragment's resources. The pixel sizes are computed
     * once, when the decoration is created.
     */
    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        private val smallSpacing = 8.scaleToDensity(resources)
        private val mediumSpacing = 16.scaleToDensity(resources)
        private val sideSpacing = 16.scaleToDensity(resources)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Offsets depend on the holder type. Holder types not matched below leave the rect
            // unchanged.
            val holder = parent.getChildViewHolder(view)
            when {
                // Buttons sit flush with no spacing.
                holder is ButtonViewHolder -> {
                    outRect.left = 0
                    outRect.top = 0
                    outRect.right = 0
                    outRect.bottom = 0
                }
                // Card-like rows get 16 units at the sides and 8 above and below, so two
                // neighbouring cards are 16 apart.
                holder is PlaceholderViewHolder
                        || holder is ChargeViewHolder
                        || holder is ChargeErrorViewHolder
                        || holder is CharityViewHolder
                        || holder is ChargeLoadingViewHolder
                        || holder is ErrorViewHolder2
                -> {
                    outRect.left = sideSpacing
                    outRect.top = smallSpacing
                    outRect.right = sideSpacing
                    outRect.bottom = smallSpacing
                }
                // Game rows get 16 on every side, so they are set 32 apart from a neighbouring
                // game row.
                holder is ChargeGameHolder -> {
                    outRect.left = sideSpacing
                    outRect.top = mediumSpacing
                    outRect.right = sideSpacing
                    outRect.bottom = mediumSpacing
                }
                // Headers span the full width, with 16 above and 8 below.
                holder is ChargeHeaderHolder -> {
                    outRect.left = 0
                    outRect.top = mediumSpacing
                    outRect.right = 0
                    outRect.bottom = smallSpacing
                }
            }
        }
    }

    /**
     * Results from the fast payment screen are passed to the parent Router.
     */
    override fun onReceiptRequested() {
        (parentFragment as? Router)?.openPaymentHistory()
    }

    override fun onCardSelectRequested(data: PackagePaymentData) {
        (parentFragment as? Router)?.showPaymentData(data)
    }

    override fun onPaymentStatusRequested(paySuccessData: PaySuccessData) {
        (parentFragment as? Router)?.showPaySuccess(paySuccessData)
    }

    /**
     * A document picked in PaymentDocumentsSheet is handled by the view model, which may then emit
     * the group or option navigation events.
     */
    override fun onDocumentSelected(document: ProfileDocument) {
        viewModel.handleDocument(document)
    }

    /**
     * Only the tag used by showUrlAlert is handled, and any other dismissed dialog is ignored.
     */
    override fun onDialogDismissed(tag: String) {
        when (tag) {
            "Url alert" ->
                viewModel.markUrlReady()
        }
    }

    private fun showHintActionDialog(hint: ChargeHint) {
        // The tag lookup keeps a repeated hint event from stacking a second sheet while one is
        // already showing.
        if (childFragmentManager.findFragmentByTag("Hint tag") == null) {
            PaymentDocumentsSheet
                .newInstance(hint)
                .show(childFragmentManager, "Hint tag")
        }
    }

    private fun showPackagePaymentHintDialog() {
        // The same tag check keeps repeated sync events from opening duplicate package-payment
        // hints.
        if (childFragmentManager.findFragmentByTag("Package Payment Hint tag") == null) {
            PackageHintSheet()
                .show(childFragmentManager, "Package Payment Hint tag")
        }
    }

    private fun showUrlAlert() {
        // The dialog tag and the fragment tag are both "Url alert", which is what lets
        // onDialogDismissed recognise this dialog.
        if (childFragmentManager.findFragmentByTag("Url alert") == null) {
            ErrorDialog.newInstance(
                title = getString(R.string.auth_alert_title),
                message = getString(R.string.auth_alert_message),
                positiveButtonText = getString(R.string.auth_alert_positive),
                negativeButtonText = getString(R.string.auth_alert_negative),
                tag = "Url alert"
            ).show(childFragmentManager, "Url alert")
        }
    }

}
