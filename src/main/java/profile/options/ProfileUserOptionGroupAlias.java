/*
 * Holds a group alias as an option id paired with a string value, read from JSON by Gson. It has
 * null-safe equality and a hash that requires both fields to be present.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOptionGroupAlias implements Serializable {
   @SerializedName("option_id")
   private String optionId;
   @SerializedName("value")
   private String value;

   public final String getOptionId() {
      return this.optionId;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOptionGroupAlias)) {
         return false;
      } else {
          ProfileUserOptionGroupAlias that = (ProfileUserOptionGroupAlias)other;
          if (!Intrinsics.areEqual(this.optionId, that.optionId)) {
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
      // optionId and value must both be non-null, or this throws NullPointerException.
      int result = this.optionId.hashCode();
      return result * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      // The label itemId stands for optionId.
      return "ProfileUserOptionGroupAlias(itemId=" + this.optionId + ", value=" + this.value + ")";
   }
}
