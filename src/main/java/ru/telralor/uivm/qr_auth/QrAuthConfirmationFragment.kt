/*
 * Shows the devices tied to a scanned QR login and lets the user confirm or refuse it. newInstance
 * packs the device list, QR string and native-camera flag into the arguments, and typed delegates
 * read them back to configure the view model factory. On resume the fragment subscribes to the
 * device list and to result messages, then asks the view model to publish the list. A result
 * message goes to the host activity as ConfirmListener, and the fragment then removes itself from
 * the back stack.
 */
package ru.telralor.uivm.qr_auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import kotlinx.android.synthetic.main.fragment_qr_auth_confirmation.*
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment

/**
 * Экран подтверждения входа по qr-коду
 */
class QrAuthConfirmationFragment : BaseFragment(R.layout.fragment_qr_auth_confirmation) {

    private val deviceData: ArrayList<DeviceData> by DeviceDataArgDelegate(ARG_DEVICE_DATA_LIST)
    private val qrCode: String by QrCodeArgDelegate(ARG_QR_CODE)
    private val isFromNativeCamera: Boolean by FromNativeCameraArgDelegate(ARG_IS_FROM_NATIVE_CAMERA)

    /**
     * The factory is set up inside the lazy viewModels block, so the arguments are read only when
     * the view model is first accessed in onResume.
     */
    private val viewModel: QrAuthViewModel by viewModels { MosruApp.appComponent.qrAuthFactory().apply {
        setDeviceDataList(deviceData)
        setQrCode(qrCode)
        setNativeCamera(isFromNativeCamera)
    } }
    private val adapter: DeviceAdapter by lazy { DeviceAdapter() }

    /**
     * The host activity implements this to receive the QR code and the second string of the view
     * model's result pair.
     */
    interface ConfirmListener {
        fun onConfirm(qrCode: String, url: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before calling showDeviceList lets the list it publishes reach the adapter.
        addDisposable(viewModel.deviceDataState.subscribe { submitDeviceData(it) })
        addDisposable(viewModel.messages.subscribe { onNavToMain(it) })
        viewModel.showDeviceList()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        app_bar_layout.applyTopPadding()
        nested.applyBottomPadding()
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The qualified reference is needed because a bare adapter inside apply would resolve
            // to the RecyclerView's own property.
            adapter = this@QrAuthConfirmationFragment.adapter
        }
        toolbar.setNavigationOnClickListener(::onBackClick)
        btnConfirm.setOnClickListener(::onConfirmClick)
        btnCancel.setOnClickListener(::onCancelClick)
    }

    private fun submitDeviceData(deviceData: DeviceDataState) {
        adapter.items = deviceData.list
    }

    private fun onNavToMain(confirmOrQrString: Pair<String, String>) {
        (activity as ConfirmListener?)?.onConfirm(confirmOrQrString.first, confirmOrQrString.second)
        parentFragmentManager.popBackStack()
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onConfirmClick(view: View) {
        viewModel.confirm(qrCode)
    }

    private fun onCancelClick(view: View) {
        val confirmReasonDialog = ConfirmCancelReasonDialog()
        // The reason picked in the dialog is sent to the view model as a refusal, and the dialog
        // is dismissed only after that call.
        confirmReasonDialog.setReasonCallback { reason ->
            viewModel.refuse(reason)
            confirmReasonDialog.dismiss()
        }
        confirmReasonDialog.show(childFragmentManager, TAG_CANCEL_REASON_DIALOG)
    }

    /**
     * Делегат для получения аргумента фрагмента - списка устройств.
     */
    private class DeviceDataArgDelegate(private val key: String, private val default: ArrayList<DeviceData>? = null) :
        ReadOnlyProperty<Fragment, ArrayList<DeviceData>> {
        /**
         * Reads the key from the arguments and falls back to default. A value of another type
         * throws ClassCastException, and a missing key with a null default fails at the final
         * cast. The list's element type is not checked, so the cast is unchecked.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): ArrayList<DeviceData> {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is ArrayList<*>) {
                throw ClassCastException("Property $key has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as ArrayList<DeviceData>
        }
    }

    /**
     * Делегат для получения аргумента фрагмента - qr-кода.
     */
    private class QrCodeArgDelegate(private val key: String, private val default: String? = null) :
        ReadOnlyProperty<Fragment, String> {
        /**
         * Uses the same lookup, so an absent QR string with no default fails at the cast.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as String
        }
    }

    /**
     * Делегат для получения аргумента фрагмента - признака запуска из системной камеры.
     */
    private class FromNativeCameraArgDelegate(private val key: String, private val default: Boolean? = null) :
        ReadOnlyProperty<Fragment, Boolean> {
        /**
         * Because the result is a non-null Boolean, an absent flag with no default throws instead
         * of reading as false.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is Boolean) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as Boolean
        }
    }

    companion object {
        private const val ARG_DEVICE_DATA_LIST = "argDeviceData"
        private const val ARG_QR_CODE = "argQrCode"
        private const val ARG_IS_FROM_NATIVE_CAMERA = "argIsFromNativeCamera"

        private const val TAG_CANCEL_REASON_DIALOG = "tagCancelReasonDialog"

        /**
         * Метод создания фрагмента.
         */
        fun newInstance(deviceData: ArrayList<DeviceData>,
                        qrCode: String,
                        isFromNativeCamera: Boolean): QrAuthConfirmationFragment {
            // The keys written here must match the ones the delegates read. The list is stored as
            // parcelables, so DeviceData has to be Parcelable.
            return QrAuthConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_DEVICE_DATA_LIST, deviceData)
                    putString(ARG_QR_CODE, qrCode)
                    putBoolean(ARG_IS_FROM_NATIVE_CAMERA, isFromNativeCamera)
                }
            }
        }
    }
}
