/*
 * Holds an action that Gson reads from or writes to JSON, pairing a type string with a Data
 * payload, and gives it value semantics. equals, hashCode and toString each cover both fields and
 * delegate to Data, which in turn delegates to its nested objects.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Action implements Serializable {

    @SerializedName("data")
    private Data data;

    @SerializedName("type")
    private String type;

    public final Data getData() {
        return this.data;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Two actions are equal only when both type and data match through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Action)) {
            return false;
        } else {
            Action action = (Action) other;
            if (!Intrinsics.areEqual(this.type, action.type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, action.data);
            }
        }
    }

    /**
     * Combines the two field hashes as type*31 + data, with 0 for a null field; for example, type
     * "a" (hash 97) with null data gives 3007.
     */
    @Override
    public int hashCode() {
        String typeValue = this.type;

        int dataHash = 0;
        int typeHash;
        if (typeValue == null) {
            typeHash = 0;
        } else {
            typeHash = typeValue.hashCode();
        }

        Data dataValue = this.data;
        if (dataValue != null) {
            dataHash = dataValue.hashCode();
        }

        return typeHash * 31 + dataHash;
    }

    @Override
    public String toString() {
        return "Action(type=" + this.type + ", data=" + this.data + ")";
    }
}
