/*
 * Gson model of a profile group: a GroupSlug enum, a name, a description and a chat id. Equality
 * and hashing cover all four fields, so two groups with the same slug but different text are not
 * equal.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProfileGroup {

    public String getName() {
        return name;
    }

    public GroupSlug getSlug() {
        return slug;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileGroup that = (ProfileGroup) o;
        // Enum constants are singletons, so the slug is compared with ==; two groups whose slug is
        // null still match here.
        return slug == that.slug &&
                Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                Objects.equals(chatId, that.chatId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug, name, description, chatId);
    }

    @SerializedName("slug")
    private GroupSlug slug;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("chat_id")
    private String chatId;

    public enum GroupSlug {

        @SerializedName("transport")
        TRANSPORT("transport"),

        @SerializedName("myHome")
        MY_HOME("myHome"),

        @SerializedName("children")
        CHILDREN("children"),

        @SerializedName("health")
        HEALTH("health");

        private String name;

        GroupSlug(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
