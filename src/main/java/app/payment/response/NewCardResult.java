/*
 * Gson model of a new-card response. Only newCardTitle has a getter, while result is deserialized
 * but not exposed.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewCardResult {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("newCardTitle")
    @Expose
    private String newCardTitle;

    public String getNewCardTitle() {
        return newCardTitle;
    }
}
