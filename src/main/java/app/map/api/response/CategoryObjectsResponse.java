/*
 * Gson envelope for the objects-of-a-category call. Its data maps onto the entity class of the
 * same simple name, written fully qualified to avoid the clash with this class. code is used only
 * by equals, hashCode and toString.
 */
package app.map.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryObjectsResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private ru.telralor.app.data.entity.impl.map.CategoryObjectsResponse categoryObjects;

    public final ru.telralor.app.data.entity.impl.map.CategoryObjectsResponse getCategoryObjects() {
        return this.categoryObjects;
    }

    /**
     * Compares code and categoryObjects with null-safe equality after the identity check.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CategoryObjectsResponse) {
                CategoryObjectsResponse that = (CategoryObjectsResponse)other;
                if (Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.categoryObjects, that.categoryObjects)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Null fields count as 0, so a code whose hash is 2 with no objects yields 2 * 31 + 0 = 62.
     */
    public int hashCode() {
        int codeHash = this.code == null ? 0 : this.code.hashCode();
        int objectsHash = this.categoryObjects == null ? 0 : this.categoryObjects.hashCode();
        return codeHash * 31 + objectsHash;
    }

    public String toString() {
        return "CategoryObjectsResponse(code=" + this.code + ", categoryObjects=" + this.categoryObjects + ')';
    }
}
