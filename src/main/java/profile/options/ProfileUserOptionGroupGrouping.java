/*
 * Holds a named bundle of group ids from JSON, listing which groups are shown together under one
 * name. It does not implement Serializable, unlike the other option types in this package.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOptionGroupGrouping {
   @SerializedName("name")
   private String name;
   @SerializedName("group_ids")
   private List<String> groupIds;

   public final List<String> getGroupIds() {
      return this.groupIds;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOptionGroupGrouping)) {
         return false;
      } else {
          ProfileUserOptionGroupGrouping that = (ProfileUserOptionGroupGrouping)other;
          if (!Intrinsics.areEqual(this.name, that.name)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groupIds, that.groupIds)) {
             return false;
          } else {
             return true;
          }
      }
   }

   @Override
   public int hashCode() {
      // name must be non-null here, while a null groupIds list hashes as 0. Group id order affects
      // the hash, because List.hashCode is order-sensitive.
      int result = this.name.hashCode();
      List<String> ids = this.groupIds;
      int idsHash = 0;
      if (ids != null) {
         idsHash = ids.hashCode();
      }

      return result * 31 + idsHash;
   }

   @Override
   public String toString() {
      return "ProfileUserOptionGroupGrouping(name=" + this.name + ", groupIds=" + this.groupIds + ")";
   }
}
