package ru.telralor.uivm.paymenthistory2

import ru.telralor.ext.ui.fragment.payments.model.ChargeElement
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory
import ru.telralor.uivm.viewholder.FileListViewHolder

/** The rows of the payment details list: the header, dividers, charge rows and file rows. */
sealed class PaymentHistoryItem {
    data class Header(val paymentHistory: PaymentHistory) : PaymentHistoryItem()
    data class Divider(val type: Int) : PaymentHistoryItem()
    data class ChargeInfo(val chargeElement: ChargeElement) : PaymentHistoryItem()
    data class FileItem(val fileItem: FileListViewHolder.Item) : PaymentHistoryItem()
}
