/*
 * Carries the kind of location picker a form asks for, mapped from the JSON values map or
 * address_search.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

public class LocationPicker {
    @SerializedName("type")
    private LocationType type;

    public enum LocationType {
        @SerializedName("map")
        MAP,
        @SerializedName("address_search")
        ADDRESS_SEARCH
    }
}
