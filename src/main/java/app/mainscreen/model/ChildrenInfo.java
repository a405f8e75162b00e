/*
 * Describes one child entry with a name and an emoji text. Both fields are set only by Gson
 * through reflection, since the class has no constructor or setter. equals and hashCode use both
 * fields, comparing null-safely.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChildrenInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("emoji_text")
    private String emojiText;

    public final String getEmojiText() {
        return this.emojiText;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChildrenInfo)) {
            return false;
        } else {
            ChildrenInfo that = (ChildrenInfo)other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.emojiText, that.emojiText);
            }
        }
    }

    /**
     * The hash is the name's hash times 31 plus the emoji's hash, with nulls counting as 0. For
     * example, the name "A" (hash 65) with no emoji gives 65 * 31 = 2015.
     */
    @Override
    public int hashCode() {
        String nameValue = this.name;
        int emojiHash = 0;
        int result;
        if (nameValue != null) {
            result = nameValue.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        String emojiValue = this.emojiText;
        if (emojiValue != null) {
            emojiHash = emojiValue.hashCode();
        }

        return result + emojiHash;
    }

    @Override
    public String toString() {
        return "ChildrenInfo(name=" + this.name + ", emojiText=" + this.emojiText + ")";
    }
}
