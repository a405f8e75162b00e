/*
 * Gson model of a card saved for the user: a numeric id, type and title, plus two nested blocks.
 * CardInfo holds the expiry date, and ExtendedCardInfo holds brand, bank text, type and commission
 * type names. All three classes are Serializable, so the whole card can be Java-serialized
 * together. title is the only field with a setter, so it can be changed locally after
 * deserialization while the rest stays as read.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SavedCard implements Serializable {

    /**
     * Boxed Integer that is null when the key is absent, so callers that unbox it must check
     * first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("cardInfo")
    @Expose
    private CardInfo cardInfo;

    @SerializedName("extendedCardInfo")
    @Expose
    private ExtendedCardInfo extendedCardInfo;


    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public ExtendedCardInfo getExtendedCardInfo() {
        return extendedCardInfo;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class CardInfo implements Serializable {
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;

        public String getExpiryDate() {
            return expiryDate;
        }
    }

    public static class ExtendedCardInfo implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("brand")
        @Expose
        private String brand;

        @SerializedName("bankDescr")
        @Expose
        private String bankDescr;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Plays the same role as BankCardInfo's list: its order decides the pick when it is passed
         * to BatchResponse.findAmount.
         */
        @SerializedName("commissionTypes")
        @Expose
        private List<String> commissionTypes;

        public String getBankDescr() {
            return bankDescr;
        }

        public String getBrand() {
            return brand;
        }

        public List<String> getCommissionTypes() {
            return commissionTypes;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
