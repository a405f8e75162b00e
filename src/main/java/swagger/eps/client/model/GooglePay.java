/*
 * Wraps one paymentTokenData string that Gson maps under the same JSON key.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

public class GooglePay {

    @SerializedName("paymentTokenData")
    private String paymentTokenData;

}
