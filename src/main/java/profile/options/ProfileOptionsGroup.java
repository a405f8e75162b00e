/*
 * Holds one of the user's profile option groups, read from JSON by Gson and Serializable for
 * transfer. It holds the group's id, type, name, optional description, optional alias and the
 * options filled in for it. equals compares every field null-safely. hashCode only tolerates null
 * in description and alias, so the other four fields must be present before hashing.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOptionsGroup implements Serializable {
    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_type")
    private String groupType;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("group_description")
    private String groupDescription;

    /**
     * The alias may be absent; hashCode maps a null alias to 0.
     */
    @SerializedName("group_alias")
    private ProfileUserOptionGroupAlias groupAlias;

    @SerializedName("options")
    private List<ProfileUserOption> options;

    public final ProfileUserOptionGroupAlias getGroupAlias() {
        return groupAlias;
    }

    public final String getGroupDescription() {
        return groupDescription;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final List<ProfileUserOption> getOptions() {
        return options;
    }

    public final String getGroupType() {
        return groupType;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileOptionsGroup)) {
         return false;
      } else {
          ProfileOptionsGroup that = (ProfileOptionsGroup)other;
          if (!Intrinsics.areEqual(this.groupId, that.groupId)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groupType, that.groupType)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groupName, that.groupName)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groupDescription, that.groupDescription)) {
             return false;
          } else if (!Intrinsics.areEqual(this.groupAlias, that.groupAlias)) {
             return false;
          } else if (!Intrinsics.areEqual(this.options, that.options)) {
             return false;
          } else {
             return true;
          }
      }
    }

   @Override
   public int hashCode() {
      // groupId, groupType, groupName and options are dereferenced without null checks, so hashing
      // a group missing any of them throws NullPointerException, even though equals handles nulls.
      int result = this.groupId.hashCode();
      int fieldHash = this.groupType.hashCode();
      result = result * 31 + fieldHash;
      result = result * 31 + this.groupName.hashCode();
      String description = this.groupDescription;
      fieldHash = 0;
      if (description != null) {
         fieldHash = description.hashCode();
      }

      result = result * 31 + fieldHash;
      ProfileUserOptionGroupAlias alias = this.groupAlias;
      fieldHash = 0;
      if (alias != null) {
         fieldHash = alias.hashCode();
      }

      // This appends the alias hash and then the list hash. List.hashCode depends on element
      // order, so the same options in a different order give a different hash.
      return (result * 31 + fieldHash) * 31 + this.options.hashCode();
   }

   @Override
   public String toString() {
      // The labels itemId, type, name, description and alias stand for the group-prefixed fields.
      return "ProfileOptionsGroup(itemId=" + this.groupId + ", type=" + this.groupType + ", name=" + this.groupName + ", description=" + this.groupDescription + ", alias=" + this.groupAlias + ", options=" + this.options + ")";
   }
}
