/*
 * Gson envelope that reads the charge object of a reply into a Charge; getCharge is null when the
 * key is absent.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.ext.ui.fragment.payments.model.Charge;

public final class PayChargeResponse {
    @SerializedName("charge")
    private Charge charge;

    public final Charge getCharge() {
        return this.charge;
    }
}
