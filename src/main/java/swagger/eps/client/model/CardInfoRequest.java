/*
 * Carries the card number to look up and whether it is a social card, as the JSON fields
 * cardNumber and socialCard.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Body of card/info.
 */
public class CardInfoRequest implements Serializable {

    @SerializedName("cardNumber")
    private String cardNumber = null;

    /**
     * A Boolean rather than a boolean, so the flag can stay null when the caller never sets it.
     */
    @SerializedName("socialCard")
    private Boolean socialCard = null;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Boolean getSocialCard() {
        return socialCard;
    }

    public void setSocialCard(Boolean socialCard) {
        this.socialCard = socialCard;
    }
}
