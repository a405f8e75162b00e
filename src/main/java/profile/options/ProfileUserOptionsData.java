/*
 * Bundles a full profile-options payload read from JSON. It holds the metadata for group types and
 * option types, the user's actual groups and top-level options, and the grouping of group ids
 * under names. It is Serializable. equals compares all five lists null-safely. hashCode requires
 * the two metadata lists and accepts null for groups, options and grouping.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOptionsData implements Serializable {
   @SerializedName("groups_metadata")
   private List<ProfileUserOptionGroupMetadata> groupsMetadata;
   @SerializedName("options_metadata")
   private List<ProfileUserOptionMetadata> optionsMetadata;
   @SerializedName("groups")
   private List<ProfileOptionsGroup> groups;
   @SerializedName("options")
   private List<ProfileUserOption> options;
   @SerializedName("grouping")
   private List<ProfileUserOptionGroupGrouping> grouping;

   public final List<ProfileUserOptionGroupGrouping> getGrouping() {
      return this.grouping;
   }

   public final List<ProfileOptionsGroup> getGroups() {
      return this.groups;
   }

   public final List<ProfileUserOptionGroupMetadata> getGroupsMetadata() {
      return this.groupsMetadata;
   }

   public final List<ProfileUserOption> getOptions() {
      return this.options;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOptionsData)) {
         return false;
      } else {
          ProfileUserOptionsData that = (ProfileUserOptionsData)other;
          if (!Intrinsics.areEqual(this.groupsMetadata, that.groupsMetadata)) {
             return false;
          } else if (!Intrinsics.areEqual(this.optionsMetadata, that.optionsMetadata)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groups, that.groups)) {
             return false;
          } else if (!Intrinsics.areEqual(this.options, that.options)) {
             return false;
          } else if (!Intrinsics.areEqual(this.grouping, that.grouping)) {
             return false;
          } else {
             return true;
          }
      }
   }

   /**
    * Returns the option metadata list, which hashCode requires to be non-null.
    */
   public final List<ProfileUserOptionMetadata> getOptionsMetadata() {
      return this.optionsMetadata;
   }

   @Override
   public int hashCode() {
      // groupsMetadata and optionsMetadata are dereferenced directly, so a payload missing either
      // key throws NullPointerException here.
      int result = this.groupsMetadata.hashCode();
      result = result * 31 + this.optionsMetadata.hashCode();
      // Absent groups, options or grouping lists hash as 0. Each list's hash depends on element
      // order, so reordered groups give a different result.
      result = (result * 31 + (this.groups == null ? 0 : this.groups.hashCode())) * 31;
      result = (result + (this.options == null ? 0 : this.options.hashCode())) * 31;
      return result + (this.grouping == null ? 0 : this.grouping.hashCode());
   }

   @Override
   public String toString() {
      return "ProfileUserOptionsData(groupsMetadata=" + this.groupsMetadata + ", optionsMetadata=" + this.optionsMetadata + ", groups=" + this.groups + ", options=" + this.options + ", grouping=" + this.grouping + ")";
   }
}
