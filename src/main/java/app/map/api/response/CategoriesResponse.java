/*
 * Gson envelope for the categories call. The data field is handed out through getCategories, and
 * code takes part only in equality, hashing and toString.
 */
package app.map.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.map.DatasetListResponse;

public final class CategoriesResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private DatasetListResponse categories;

    public final DatasetListResponse getCategories() {
        return this.categories;
    }

    /**
     * Returns true at once for the same instance. Otherwise equal means another CategoriesResponse
     * with null-safe equal code and categories.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CategoriesResponse) {
                CategoriesResponse that = (CategoriesResponse)other;
                if (Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.categories, that.categories)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Null fields hash as 0, so code null and categories null give 0 * 31 + 0 = 0.
     */
    public int hashCode() {
        int codeHash = this.code == null ? 0 : this.code.hashCode();
        int categoriesHash = this.categories == null ? 0 : this.categories.hashCode();
        return codeHash * 31 + categoriesHash;
    }

    public String toString() {
        return "CategoriesResponse(code=" + this.code + ", categories=" + this.categories + ')';
    }
}
