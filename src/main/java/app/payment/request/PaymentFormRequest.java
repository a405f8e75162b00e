/*
 * Gson request body for one payment form: the user's names and email plus payment params and
 * payment method, all as strings. It has no null checks, no equals and no getters, so only
 * reflection reads its private fields.
 */
package app.payment.request;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentFormRequest {

	@SerializedName("user_id")
	@Expose
	@Nullable
	private String userId; @SerializedName("first_name")
	@Expose
	private String firstName; @SerializedName("last_name")
	@Expose
	private String lastName; @SerializedName("middle_name")
	@Expose
	private String middleName; @SerializedName("email")
	@Expose
	private String email; @SerializedName("payment_params")
	@Expose
	private String paymentParams;
	@SerializedName("payment_method")
	@Expose
	private String paymentMethod;

	public PaymentFormRequest(@Nullable String userId, String firstName, String lastName, String middleName, String email, String paymentParams, String paymentMethod) {
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.middleName = middleName;
		this.email = email;
		this.paymentParams = paymentParams;
		this.paymentMethod = paymentMethod;
	}

}
