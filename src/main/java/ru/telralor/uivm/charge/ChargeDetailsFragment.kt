/*
 * Shows one charge: its type name and icon, a list of payments and files, and a pay panel for the
 * selected payment. newInstance packs the charge, its id and type, and a pay flag into the
 * arguments; the typed readers return them, and the view-model factory is set up from them on
 * first use. onViewCreated wires the widgets to view-model actions, and onResume subscribes to the
 * view model's streams and turns each emission into UI changes, dialogs or navigation. A refused
 * storage permission can lead, through the error dialog's result, to the app settings page.
 */
package ru.telralor.uivm.charge

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.ext.ArgumentDelegate
import app.ext.NavAnim
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import app.ext.bindBackPressed
import app.ext.back as navigateBack
import app.ext.replaceFragment
import app.ext.requestStoragePermissions
import app.ext.visible

import kotlinx.android.synthetic.main.fragment_charge.*

import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.presentation.view.impl.activity.PhotoViewActivity
import ru.telralor.ext.ui.fragment.payments.model.Charge
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.map.MapInfoFragment
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment
import ru.telralor.uivm.pay.checkout2.FastPaymentFragment

/**
 * Implements ErrorDialog.MessageDialogListener, so a dialog result reaches onDialogResult.
 */
class ChargeDetailsFragment : BaseFragment(R.layout.fragment_charge), ErrorDialog.MessageDialogListener {
    companion object Factory {
        fun newInstance(charge: Charge?, chargeId: String, chargeType: String, payAvailable:Boolean = true): ChargeDetailsFragment {
            return ChargeDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The charge is optional; when it is null no entry is written, and the charge
                    // property reads back its null default.
                    charge?.let { putSerializable("arg_charge", it) }
                    putString("arg_charge_id", chargeId)
                    putString("arg_charge_type", chargeType)
                    putBoolean("arg_pay_available", payAvailable)
                }
            }
        }
    }

    /**
     * Each key must match the one written in newInstance; a value of the wrong type in the bundle
     * makes the reader throw ClassCastException.
     */
    private val charge: Charge? by ArgumentDelegate(ChargeArgDelegate("arg_charge", null))
    private val chargeId: String by ArgumentDelegate(ChargeIdArgDelegate("arg_charge_id", null))
    private val chargeType: String by ArgumentDelegate(ChargeTypeArgDelegate("arg_charge_type", null))
    private val payAvailable: Boolean by ArgumentDelegate(PayAvailableArgDelegate("arg_pay_available", null))

    /**
     * Only the storage-permission tag is acted on: it opens this app's details page in system
     * settings, found by package name, so the user can grant access by hand.
     */
    override fun onDialogResult(dialogId: String) {
        if (dialogId == "tag_permission_dialog") {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.data = Uri.fromParts("package", requireContext().packageName, null);
            startActivity(intent)
        }
    }

    /**
     * The factory is given the charge, id and type before the view model is built, so these
     * arguments must be readable the first time viewModel is accessed.
     */
    private val viewModel: ChargeViewModel by viewModels {
        MosruApp.appComponent.chargeViewModelFactory().apply {
            setCharge(this@ChargeDetailsFragment.charge)
            chargeId = this@ChargeDetailsFragment.chargeId
            chargeType = this@ChargeDetailsFragment.chargeType
        }
    }

    /**
     * The callbacks are positional. The fourth and fifth request storage permission before
     * downloading or opening a file, while the last calls downloadFile without asking.
     */
    private val adapter: PaymentListAdapter by lazy {
        PaymentListAdapter(
                { viewModel.openUrl(it) },
                { viewModel.selectPayment(it) },
                { viewModel.showChargeInfo(it) },
                { chargeFileItem ->
                    requestStoragePermissions().subscribe(
                            { granted ->
                                // Storage permission is only required below Android 10
                                if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    viewModel.startFileDownload(chargeFileItem)
                                } else {
                                    showStoragePermissionDialog()
                                }
                            },
                            { it.printStackTrace() }
                    )
                },
                { chargeFileItem ->
                    requestStoragePermissions().subscribe(
                            { granted ->
                                if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Follows the same rule as the download path: from Android 10
                                    // the file is opened even when permission is refused.
                                    viewModel.openFile(chargeFileItem)
                                } else {
                                    showStoragePermissionDialog()
                                }
                            },
                            { it.printStackTrace() }
                    )
                },
                { viewModel.downloadFile(it) }
        )
    }

    /**
     * onDialogResult compares against this same tag string.
     */
    private fun showStoragePermissionDialog() {
        ErrorDialog.newInstance(
                title = getString(R.string.storage_permission_denied_title),
                message = getString(R.string.storage_permission_denied_text),
                positiveButtonText = getString(R.string.storage_permission_btn_access),
                negativeButtonText = getString(R.string.storage_permission_btn_cancel),
                tag = "tag_permission_dialog"
        ).show(childFragmentManager, "tag_permission_dialog")
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are made on every resume, and each is passed to addDisposable; error
        // messages appear in an untagged error dialog.
        viewModel.errorRelay.subscribe {
            ErrorDialog.newInstance(message = it).show(childFragmentManager, null)
        }.let(::addDisposable)
        viewModel.typeName.subscribe { tvTypeName.text = it }.let(::addDisposable)
        viewModel.iconRes.subscribe { tvIcon.setImageResource(it) }.let(::addDisposable)
        // The refresh spinner is driven only from here, because the swipe gesture is disabled in
        // onViewCreated.
        viewModel.loadingRelay.subscribe { isLoading -> postAction { srlRefresher.isRefreshing = isLoading } }.let(::addDisposable)
        viewModel.fileItems.subscribe { adapter.submitList(it) }.let(::addDisposable)

        viewModel.hasFiles.subscribe { tv_empty_data.visible(it) }.let(::addDisposable)

        // The pay panel shows only when a payment is selected and payAvailable is true; a null
        // selection hides it and skips the amount setup.
        viewModel.selectedPaymentRelay.subscribe { pair ->
            container_pay.visible(pair.value != null && payAvailable)
            pair.value?.apply {
                // With no oldValue, the amount block is hidden and the button shows value.
                // Otherwise the block shows value and oldValue, with oldValue struck through, plus
                // the description.
                if (oldValue.isNullOrEmpty()) {
                    container_amount.visible(false)
                    btnPay.text = getString(R.string.payments_details_pay_with_amount, value)
                } else {
                    container_amount.visible(true)
                    tvOldValue.text = value
                    tvNewValue.text = oldValue
                    tvNewValue.paintFlags = tvNewValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    urvRuzDesc.text = descriptionForDetails
                }
            }
        }.let(::addDisposable)

        viewModel.urlRelay.subscribe {
            PhotoViewActivity.start(requireActivity(), it)
        }.let(::addDisposable)

        // The read-grant flag lets the viewer app open the content URI; when no app can handle it,
        // the exception is printed and the user sees nothing.
        viewModel.fileUriRelay.subscribe {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = it
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }.let(::addDisposable)

        viewModel.chargeInfoRelay.subscribe {
            parentFragmentManager.replaceFragment(MapInfoFragment.Companion.createFragment(it), NavAnim.SLIDE)
        }.let(::addDisposable)

        viewModel.paymentDetailsRelay.subscribe {
            parentFragmentManager.replaceFragment(PayCheckoutFragment.newInstance(it), NavAnim.SLIDE)
        }.let(::addDisposable)

        // Fast payment opens as a dialog over this fragment rather than replacing it like the
        // other screens.
        viewModel.openChargeRelay.subscribe {
            FastPaymentFragment.newInstance(it).show(childFragmentManager, "fast payment tag")
        }.let(::addDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press and the toolbar close item both pop the parent fragment manager.
        bindBackPressed { parentFragmentManager.navigateBack() }

        tvToolbar.apply {
            applyTopPadding()
            inflateMenu(R.menu.close)
            setOnMenuItemClickListener {
                parentFragmentManager.navigateBack()
                true
            }
        }

        container_pay.applyBottomPadding()

        tv_empty_data.apply {
            applyBottomPadding()
        }

        // Swipe-to-refresh is disabled, so the gesture never calls clearCharge; isRefreshing is
        // still set from loadingRelay.
        srlRefresher.apply {
            setOnRefreshListener { viewModel.clearCharge() }
            isEnabled=false
        }

        rvItemList.apply {
            applyBottomPadding()
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChargeDetailsFragment.adapter
        }

        // The loading-error text is HTML rendered into the empty-data view, and tapping it calls
        // reload.
        tv_empty_data.apply {
            text = HtmlCompat.fromHtml(getString(R.string.payment_details_loading_error), HtmlCompat.FROM_HTML_MODE_LEGACY)
            setOnClickListener {
                viewModel.reload()
            }
        }

        btnPay.setOnClickListener { viewModel.showPaymentDetails() }

        // Sets the starting visibility only; selectedPaymentRelay later overrides it with its own
        // condition.
        container_pay.visible(payAvailable)
    }
}
