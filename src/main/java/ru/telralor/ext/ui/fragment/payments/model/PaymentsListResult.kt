/*
 * Holds a Gson-deserialized response made of a has_next flag, a list of Charge entries and a list
 * of PaymentError entries.
 */
package ru.telralor.ext.ui.fragment.payments.model

import com.google.gson.annotations.SerializedName

data class PaymentsListResult(
    @SerializedName("has_next")
    var hasNext: Boolean,
    @SerializedName("charges")
    var charges: List<Charge>,
    @SerializedName("errors")
    var errors: List<PaymentError>
)
