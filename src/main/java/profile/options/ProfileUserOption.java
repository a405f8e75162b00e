/*
 * Holds one option entry as an id, a type and a string value read from JSON by Gson. equals is
 * null-safe, but hashCode needs all three fields non-null.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOption implements Serializable {
   @SerializedName("option_id")
   private String optionId;
   @SerializedName("type")
   private String type;
   @SerializedName("value")
   private String value;

   public final String getOptionId() {
      return this.optionId;
   }

   public final String getType() {
      return this.type;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOption)) {
         return false;
      } else {
         ProfileUserOption that = (ProfileUserOption)other;
         if (!Intrinsics.areEqual(this.optionId, that.optionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // There are no null checks here, so an option missing option_id, type or value throws
      // NullPointerException when hashed, for example when placed in a HashSet.
      int result = this.optionId.hashCode();
      int typeHash = this.type.hashCode();
      result = result * 31 + typeHash;
      return result * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      // The label itemId stands for optionId.
      return "ProfileUserOption(itemId=" + this.optionId + ", type=" + this.type + ", value=" + this.value + ")";
   }
}
