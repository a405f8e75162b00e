/*
 * Gson envelope for the single-object call, exposing the data field as ObjectInfo. code only
 * affects equality, hashing and toString.
 */
package app.map.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.map.ObjectInfo;

public final class ObjectResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private ObjectInfo objectInfo;

    public final ObjectInfo getObjectInfo() {
        return this.objectInfo;
    }

    /**
     * Equal when the other value is an ObjectResponse whose code and objectInfo match under
     * null-safe comparison.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ObjectResponse) {
                ObjectResponse that = (ObjectResponse)other;
                if (Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.objectInfo, that.objectInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combined as codeHash * 31 plus the objectInfo hash, with a null code contributing 0.
     */
    public int hashCode() {
        int codeHash = this.code == null ? 0 : this.code.hashCode();
        return codeHash * 31 + this.objectInfo.hashCode();
    }

    public String toString() {
        return "ObjectResponse(code=" + this.code + ", objectInfo=" + this.objectInfo + ')';
    }
}
