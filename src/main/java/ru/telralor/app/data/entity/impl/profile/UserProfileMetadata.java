/*
 * Gson model of a user profile: a list of typed metadata items, profile groups, targeting data and
 * an info block. Getters such as getEmail and getPhone scan the item list for the first entry
 * whose type matches a fixed code and return its value, or null when nothing matches. getFullName
 * joins three of those lookups in surname, first name, patronymic order. isEmpty decides whether
 * any meaningful field is filled in.
 */
package ru.telralor.app.data.entity.impl.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserProfileMetadata {

    private void appendName(StringBuilder b, String string) {
        // Skips null or empty parts and adds one space only before parts that follow text already
        // present, so the result has no leading, trailing or double spaces.
        if (string == null || string.isEmpty()) return;
        if (b.length() > 0)
            b.append(" ");
        b.append(string);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserProfileMetadata that = (UserProfileMetadata) o;
        return Objects.equals(groups, that.groups) &&
                Objects.equals(targetingData, that.targetingData) &&
                Objects.equals(userMetadata, that.userMetadata) &&
                Objects.equals(userMetadataInfo, that.userMetadataInfo);
    }

    @Nullable
    public String getBirthDate() {
        // Requires userMetadata to be non-null; only getGroupName checks its list for null. The
        // first matching item wins, so a later item with the same type is ignored.
        for (UserMetadataItem item : userMetadata) {
            if ("birthdate".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getEmail() {
        for (UserMetadataItem item : userMetadata) {
            if ("email".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getFirstName() {
        for (UserMetadataItem item : userMetadata) {
            if ("name".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getFullName() {
        String firstName = getFirstName();
        String lastName = getLastName();
        String middleName = getPatranymicName();
        StringBuilder b = new StringBuilder();
        // Surname "Smith", first name "Ann" and no patronymic give "Smith Ann". If all three are
        // missing the result is an empty string, never null.
        appendName(b, lastName);
        appendName(b, firstName);
        appendName(b, middleName);
        return b.toString();
    }

    @Nullable
    public String getGroupName(ProfileGroup.GroupSlug slug) {
        // Returns the name of the first group with the given slug; a null groups list or no match
        // gives null.
        if (groups != null) {
            for (ProfileGroup group : groups) {
                if (group.getSlug() == slug) return group.getName();
            }
        }
        return null;
    }

    public List<ProfileGroup> getGroups() {
        return groups;
    }

    @Nullable
    public String getINN() {
        for (UserMetadataItem item : userMetadata) {
            if ("inn".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getLastName() {
        for (UserMetadataItem item : userMetadata) {
            if ("surname".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getPatranymicName() {
        for (UserMetadataItem item : userMetadata) {
            if ("patronymic".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getPhone() {
        for (UserMetadataItem item : userMetadata) {
            // The phone number is stored under the type code "msisdn".
            if ("msisdn".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Nullable
    public String getSnils() {
        for (UserMetadataItem item : userMetadata) {
            if ("snils".equals(item.getType())) {
                return item.getValue();
            }
        }
        return null;
    }

    public Map<String, String> getTargetingData() {
        return targetingData;
    }

    public List<UserMetadataItem> getUserMetadata() {
        return userMetadata;
    }

    public UserMetadataInfo getUserMetadataInfo() {
        return userMetadataInfo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groups, targetingData, userMetadata, userMetadataInfo);
    }

    // A profile with only the phone number filled in still counts as empty
    public boolean isEmpty() {
        // Counts items with a non-empty value and remembers the type of the last one counted. With
        // zero filled items it returns true; with exactly one, it returns true only if that item's
        // type is "msisdn". For example, a phone plus an email gives a count of 2 and returns
        // false.
        int count = 0;
        String lastType = null;
        for (UserMetadataItem item : userMetadata) {
            if (item.getValue() != null && !item.getValue().isEmpty()) {
                count++;
                lastType = item.getType();
            }
        }
        return count < 1 || (count == 1 && "msisdn".equals(lastType));
    }

    @Override
    public String toString() {
        return "UserProfileMetadata{" +
                "groups=" + groups +
                ", targetingData=" + targetingData +
                ", userMetadata=" + userMetadata +
                ", userMetadataInfo=" + userMetadataInfo +
                '}';
    }

    @SerializedName("groups")
    private List<ProfileGroup> groups;

    @SerializedName("targeting_data")
    private Map<String, String> targetingData;

    @SerializedName("user_metadata")
    private List<UserMetadataItem> userMetadata;

    @SerializedName("user_metadata_info")
    private UserMetadataInfo userMetadataInfo;
}
