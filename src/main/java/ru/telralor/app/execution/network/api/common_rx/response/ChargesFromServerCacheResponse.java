/*
 * A snapshot of charges cached on the server: an update time, the charge list and a list of
 * payment errors, all nullable and filled by Gson. Unlike the error_code envelopes, failures come
 * as a list of PaymentError items next to the charges, so one reply can carry both. hashCode
 * null-checks every field, and equals compares them with Intrinsics.areEqual.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.PaymentError;

public final class ChargesFromServerCacheResponse {
	@SerializedName("update_time")
	private Long updateTime;
	@SerializedName("charges")
	private List<Charge> charges;
	@SerializedName("errors")
	private List<PaymentError> errors;

	public final List<Charge> getCharges() {
		return this.charges;
	}

	public final List<PaymentError> getErrors() {
		return this.errors;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ChargesFromServerCacheResponse)) {
			return false;
		} else {
			ChargesFromServerCacheResponse response = (ChargesFromServerCacheResponse)other;
			if (!Intrinsics.areEqual(this.updateTime, response.updateTime)) {
				return false;
			} else if (!Intrinsics.areEqual(this.charges, response.charges)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.errors, response.errors);
			}
		}
	}

	@Override
	public int hashCode() {
		Long updateTime = this.updateTime;
		// Long.hashCode folds the high and low 32 bits together, so the value fits the int
		// accumulator. A null counts as 0.
		int hash = (updateTime != null ? updateTime.hashCode() : 0) * 31;
		List<Charge> charges = this.charges;
		hash = (hash + (charges != null ? charges.hashCode() : 0)) * 31;
		List<PaymentError> errors = this.errors;
		return hash + (errors != null ? errors.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "ChargesFromServerCacheResponse(updateTime=" + this.updateTime + ", charges=" + this.charges + ", errors=" + this.errors + ")";
	}
}
