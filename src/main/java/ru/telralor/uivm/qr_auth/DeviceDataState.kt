package ru.telralor.uivm.qr_auth

/**
 * Rows of the QR login confirmation screen: what is known about the device asking to log in.
 */
data class DeviceDataState(val list: ArrayList<DeviceData>)
