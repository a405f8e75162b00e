/*
 * Value object for three profile-service event names (list, edit and add) read from JSON, with
 * null-safe equality, hashing and a readable toString over all three. Only the add and edit names
 * have getters.
 */
package app.chat.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileServiceStatsData implements Serializable {
    @SerializedName("list_event_name")
    private String listEventName;
    @SerializedName("edit_event_name")
    private String editEventName;
    @SerializedName("add_event_name")
    private String addEventName;

    public final String getAddEventName() {
        return this.addEventName;
    }
    public final String getEditEventName() {
        return this.editEventName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProfileServiceStatsData)) {
            return false;
        }
        ProfileServiceStatsData other = (ProfileServiceStatsData) object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses String.equals, so names
        // missing from the JSON compare equal.
        if (!Intrinsics.areEqual(this.listEventName, other.listEventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.editEventName, other.editEventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addEventName, other.addEventName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String listEventName = this.listEventName;
        // A null name adds 0. The hash is built as ((list*31)+edit)*31+add, so a list name "a"
        // (hash 97) with the other two null gives 3007 and then 93217.
        int result = (listEventName == null ? 0 : listEventName.hashCode()) * 31;
        String editEventName = this.editEventName;
        result = (result + (editEventName == null ? 0 : editEventName.hashCode())) * 31;
        String addEventName = this.addEventName;
        result += addEventName != null ? addEventName.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ProfileServiceStatsData(listEventName=" + this.listEventName + ", editEventName=" + this.editEventName + ", addEventName=" + this.addEventName + ")";
    }
}
