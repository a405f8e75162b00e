/*
 * Request body carrying a single string under "slug" plus the inherited session and user ids.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

public class SlugRequest extends UserRequestBase {

    @SerializedName("slug")
    private String slug;

    public SlugRequest(String slug) {
        this.slug = slug;
    }
}
