/*
 * Gson model for the autocomplete reply: the JSON "result" array becomes a list of NameValue
 * entries beside the BaseResponse fields.
 */
package app.profile.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.telralor.app.data.entity.impl.profile.NameValue;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ProfileAutocompleteResponse extends BaseResponse {

    /**
     * Stays null when the key is absent, which ProfileAutocompleteTask reports as an error.
     */
    @SerializedName("result")
    List<NameValue> results;

    public List<NameValue> getResults() {
        return results;
    }
}
