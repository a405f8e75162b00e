package app.chat.request

import app.chat.request.base.UserRequestBase
import com.google.gson.annotations.SerializedName

/**
 * Changes the value of one saved profile option. Null fields are left out under Gson's default
 * settings.
 */
class EditProfileOptionRequest(
    @SerializedName("option_id") val optionId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: String?
) : UserRequestBase()
