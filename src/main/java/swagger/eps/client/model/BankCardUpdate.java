/*
 * Carries the token of a saved card and its new title, which Gson maps under the names token and
 * cardTitle. Either value stays null until it is set.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.UUID;

/**
 * The saved card to rename and its new title.
 */
public class BankCardUpdate implements Serializable {

    @SerializedName("token")
    private UUID token = null;

    @SerializedName("cardTitle")
    private String cardTitle = null;

    public UUID getToken() {
        return token;
    }

    public void setToken(UUID token) {
        this.token = token;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }
}
