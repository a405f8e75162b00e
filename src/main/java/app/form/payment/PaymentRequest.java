/*
 * A payment request body whose four fields Gson writes under snake_case keys, with @Expose marking
 * each for exposed-only serializers. All values are set once in the constructor. Its parameter
 * order (email, sum, params, method) differs from the field order.
 */
package app.form.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

    @SerializedName("payment_sum")
    @Expose
    private Double paymentSum;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    @SerializedName("payment_params")
    @Expose
    private String paymentParams;

    public PaymentRequest(String email, Double paymentSum, String paymentParams, String paymentMethod) {
        this.email = email;
        this.paymentSum = paymentSum;
        this.paymentParams = paymentParams;
        this.paymentMethod = paymentMethod;
    }

}
