/*
 * Names a payment instrument to delete through a card token, an ewallet instrument and a
 * mobile-account instrument, for Gson to write as JSON. Only cardToken has a setter here, so
 * through this class alone a caller fills just the token. Gson omits the two null nested objects
 * under its default settings.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class PaymentInstrumentDeleteRequest {

    @SerializedName("cardToken")
    private UUID cardToken = null;

    @SerializedName("ewalletInstrument")
    private EwalletInstrument ewalletInstrument = null;

    @SerializedName("mobileAccountInstrument")
    private MobileAccountInstrument mobileAccountInstrument = null;

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public void setCardToken(UUID cardToken) {
        this.cardToken = cardToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equal only when all three fields match, so a token-only request equals another with the
        // same token whose two nested objects are also null.
        PaymentInstrumentDeleteRequest paymentInstrumentDeleteRequest = (PaymentInstrumentDeleteRequest) o;
        return Objects.equals(this.cardToken, paymentInstrumentDeleteRequest.cardToken) &&
                Objects.equals(this.ewalletInstrument, paymentInstrumentDeleteRequest.ewalletInstrument) &&
                Objects.equals(this.mobileAccountInstrument, paymentInstrumentDeleteRequest.mobileAccountInstrument);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardToken, ewalletInstrument, mobileAccountInstrument);
    }

    @Override
    public String toString() {
        // Each nested object prints through formatValue, so its lines indent one step under its
        // label.
        String sb = "class PaymentInstrumentDeleteRequest {\n" +
                "    cardToken: " + formatValue(cardToken) + "\n" +
                "    ewalletInstrument: " + formatValue(ewalletInstrument) + "\n" +
                "    mobileAccountInstrument: " + formatValue(mobileAccountInstrument) + "\n" +
                "}";
        return sb;
    }
}
