/*
 * Holds the card lookup result returned by PaymentApi's getCardInfo. Gson fills it from JSON by
 * matching field names through the SerializedName mappings, since the class has no setters. The
 * nested payment-system enum carries its own Gson adapter, so the wire strings rather than the
 * constant names are read and written. Getters expose most fields read-only. Equals, hashCode and
 * toString all cover the same ten fields, which keeps equal objects' hashes consistent.
 */
package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

/**
 * CardInfoResponse
 */

public class CardInfoResponse implements Serializable {

    @SerializedName("resultCode")
    private String resultCode = null;

    @SerializedName("resultDescription")
    private String resultDescription = null;

    /**
     * Платежная система
     */
    @JsonAdapter(PaymentSystemEnum.Adapter.class)
    public enum PaymentSystemEnum {
        /**
         * Each constant keeps the exact string used in JSON; for MASTERCARD and MAESTRO the wire
         * value is mixed case and so differs from the constant name.
         */
        NOT_DEFINED("NOT_DEFINED"),
        
        VISA("VISA"),
        
        MASTERCARD("MasterCard"),
        
        MAESTRO("Maestro"),
        
        MIR("MIR");

        /**
         * The wire string, shared by getValue, toString and the matching in fromValue.
         */
        private String value;

        PaymentSystemEnum(String value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order using case-sensitive equals, so "MasterCard"
         * yields MASTERCARD while "MASTERCARD" matches nothing. When no constant matches,
         * including for null text, it returns null rather than throwing.
         */
        public static PaymentSystemEnum fromValue(String text) {
            for (PaymentSystemEnum b : PaymentSystemEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Bound through the JsonAdapter annotation on the enum, so Gson uses it wherever this enum
         * appears instead of its default name-based mapping.
         */
        public static class Adapter extends TypeAdapter<PaymentSystemEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PaymentSystemEnum enumeration) throws IOException {
                // Emits the wire value, so MASTERCARD is written as "MasterCard".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PaymentSystemEnum read(final JsonReader jsonReader) throws IOException {
                // The token is read as a string and looked up with fromValue, so an unrecognized
                // value leaves paymentSystem null instead of causing a parse error.
                String value = jsonReader.nextString();
                return PaymentSystemEnum.fromValue(String.valueOf(value));
            }
        }
    }

    @SerializedName("paymentSystem")
    private PaymentSystemEnum paymentSystem = null;

    @SerializedName("paymentSystemLogo")
    private String paymentSystemLogo = null;

    @SerializedName("bank")
    private String bank = null;

    @SerializedName("bankNameRus")
    private String bankNameRus = null;

    @SerializedName("bankLogo")
    private String bankLogo = null;

    /**
     * Declared as Number rather than Boolean, so Gson binds a JSON number to this flag.
     */
    @SerializedName("isSocialCard")
    private Number isSocialCard = null;

    @SerializedName("background")
    private String background = null;

    @SerializedName("nspkId")
    private String nspkId = null;

    /**
     * Фон карты
     * @return background
     */
    public String getBackground() {
        return background;
    }

    /**
     * Наименование банка (англ.)
     * @return bank
     */
    public String getBank() {
        return bank;
    }

    /**
     * Логотип банка
     * @return bankLogo
     */
    public String getBankLogo() {
        return bankLogo;
    }

    /**
     * Наименование банка (рус. яз.)
     * @return bankNameRus
     */
    public String getBankNameRus() {
        return bankNameRus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match via getClass, so an instance of a subclass never equals a
        // CardInfoResponse.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardInfoResponse cardInfoResponse = (CardInfoResponse) o;
        // Objects.equals treats two nulls as equal, so two responses that lack the same fields
        // still compare equal.
        return Objects.equals(this.resultCode, cardInfoResponse.resultCode) &&
                Objects.equals(this.resultDescription, cardInfoResponse.resultDescription) &&
                Objects.equals(this.paymentSystem, cardInfoResponse.paymentSystem) &&
                Objects.equals(this.paymentSystemLogo, cardInfoResponse.paymentSystemLogo) &&
                Objects.equals(this.bank, cardInfoResponse.bank) &&
                Objects.equals(this.bankNameRus, cardInfoResponse.bankNameRus) &&
                Objects.equals(this.bankLogo, cardInfoResponse.bankLogo) &&
                Objects.equals(this.isSocialCard, cardInfoResponse.isSocialCard) &&
                Objects.equals(this.background, cardInfoResponse.background) &&
                Objects.equals(this.nspkId, cardInfoResponse.nspkId);
    }

    /**
     * Платежная система
     * @return paymentSystem
     */
    public PaymentSystemEnum getPaymentSystem() {
        return paymentSystem;
    }

    /**
     * Логотип платежной системы
     * @return paymentSystemLogo
     */
    public String getPaymentSystemLogo() {
        return paymentSystemLogo;
    }

    /**
     * Признак социальной карты
     * @return isSocialCard
     */
    public Number getIsSocialCard() {
        return isSocialCard;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so any two equal responses produce the
        // same hash.
        return Objects.hash(resultCode, resultDescription, paymentSystem, paymentSystemLogo, bank, bankNameRus, bankLogo, isSocialCard, background, nspkId);
    }

    @Override
    public String toString() {

        // Each value passes through toIndentedString, which keeps the lines of a multi-line nested
        // value aligned under its field label.
        return "class CardInfoResponse {\n" +
                "    resultCode: " + toIndentedString(resultCode) + "\n" +
                "    resultDescription: " + toIndentedString(resultDescription) + "\n" +
                "    paymentSystem: " + toIndentedString(paymentSystem) + "\n" +
                "    paymentSystemLogo: " + toIndentedString(paymentSystemLogo) + "\n" +
                "    bank: " + toIndentedString(bank) + "\n" +
                "    bankNameRus: " + toIndentedString(bankNameRus) + "\n" +
                "    bankLogo: " + toIndentedString(bankLogo) + "\n" +
                "    isSocialCard: " + toIndentedString(isSocialCard) + "\n" +
                "    background: " + toIndentedString(background) + "\n" +
                "    nspkId: " + toIndentedString(nspkId) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A missing field prints as the text null instead of calling toString on a null reference.
        if (o == null) {
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
