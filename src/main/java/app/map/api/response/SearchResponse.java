/*
 * Gson envelope for district suggestions. Unlike the other responses it reads its payload from the
 * object key and has no code field.
 */
package app.map.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResponse {
    @SerializedName("object")
    private ru.telralor.app.data.entity.impl.map.SearchResponse searchObject;

    public final ru.telralor.app.data.entity.impl.map.SearchResponse getSearchObject() {
        return this.searchObject;
    }

    /**
     * Equality rests on searchObject alone, compared null-safely.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof SearchResponse) && Intrinsics.areEqual(this.searchObject, ((SearchResponse)other).searchObject)) {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Consistent with equals, which also uses searchObject only.
     */
    public int hashCode() {
        return this.searchObject.hashCode();
    }

    public String toString() {
        return "SearchResponse(searchObject=" + this.searchObject + ')';
    }
}
