/*
 * Immutable value that pairs an int request code with an Intent that may be null. Its equality,
 * hash code and text form are all built from those two fields.
 */
package app.events;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class FileChosenResult {
    private final int requestCode;
    private final Intent data;

    public final Intent getData() {
        return this.data;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    @Override
    public String toString() {
        return "FileChosenResult(requestCode=" + this.requestCode + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        // The hash is requestCode times 31 plus the Intent's hash, with 0 for null. For example,
        // code 7 with null data gives 7 * 31 + 0 = 217. Equal objects hash alike because both
        // methods use the same two fields.
        int result = Integer.hashCode(this.requestCode);
        Intent data = this.data;
        int dataHash;
        if (data != null) {
            dataHash = data.hashCode();
        } else {
            dataHash = 0;
        }

        return result * 31 + dataHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileChosenResult) {
                FileChosenResult that = (FileChosenResult)other;
                // areEqual compares null-safely, so two results with the same code and null data
                // on both sides count as equal.
                if (this.requestCode == that.requestCode && Intrinsics.areEqual(this.data, that.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public FileChosenResult(int requestCode, Intent data) {
        this.requestCode = requestCode;
        this.data = data;
    }
}
