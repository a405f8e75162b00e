/*
 * Gson-mapped response wrapper holding the list of saved bank cards, read from the
 * bankCardInstruments key.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of profile/payment_instruments_by_payment_uid: the saved cards.
 */
public class PaymentInstrumentsResponse implements Serializable {

    /**
     * Stays null, not empty, when the JSON has no such key, because Gson leaves the null
     * initializer in place, so callers must null-check before iterating.
     */
    @SerializedName("bankCardInstruments")
    private List<BankCardInstrument> bankCardInstruments = null;

    public List<BankCardInstrument> getBankCardInstruments() {
        return bankCardInstruments;
    }

    public void setBankCardInstruments(List<BankCardInstrument> bankCardInstruments) {
        this.bankCardInstruments = bankCardInstruments;
    }
}
