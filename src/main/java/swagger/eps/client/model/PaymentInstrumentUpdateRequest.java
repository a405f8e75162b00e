/*
 * Request body carrying at most one bank card update, which Gson writes under the key bankCard;
 * the field stays null until setBankCard is called.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Body of PUT profile/payment_instruments.
 */
public class PaymentInstrumentUpdateRequest implements Serializable {

    @SerializedName("bankCard")
    private BankCardUpdate bankCard = null;

    public BankCardUpdate getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardUpdate bankCard) {
        this.bankCard = bankCard;
    }
}
