/*
 * Holds the detail record of one map object as bound by Gson from JSON keys such as object_name,
 * working_hours and category. The record includes lists of Work and ObjectCategory entries. The
 * getters expose the raw fields, except getFirstCategoryName, which reduces the category list to
 * one name. equals, hashCode and toString cover all nine fields and accept null in any of them.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class ObjectInfo {

    @SerializedName("works")
    private List<Work> works;
    @SerializedName("object_name")
    private String objectName;
    @SerializedName("address")
    private String address;
    @SerializedName("working_hours")
    private String workingHours;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("site")
    private String site;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key is the singular "category" but holds a list; getFirstCategoryName reads only
     * the first entry.
     */
    @SerializedName("category")
    private List<ObjectCategory> categories;

    public final String getAddress() {
        return address;
    }

    /**
     * Returns null when the list is null or empty, or when its first element is null. Otherwise it
     * returns the first element's name, ignoring any later elements, so [A, B] gives A's name.
     */
    public final String getFirstCategoryName() {
        // Read once into a local, so the emptiness check and get(0) act on the same list.
        List<ObjectCategory> categories = this.categories;
        String name = null;
        if (categories != null && !categories.isEmpty()) {
            ObjectCategory category = categories.get(0);
            if (category != null) {
                name = category.getName();
            }
        }
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final String getObjectName() {
        return objectName;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getSite() {
        return site;
    }

    public final String getWorkingHours() {
        return workingHours;
    }

    public final List<Work> getWorks() {
        return works;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObjectInfo)) return false;

        ObjectInfo info = (ObjectInfo) other;
        if (!Objects.equals(works, info.works)) return false;
        if (!Objects.equals(objectName, info.objectName)) return false;
        if (!Objects.equals(address, info.address)) return false;
        if (!Objects.equals(workingHours, info.workingHours)) return false;
        if (!Objects.equals(phone, info.phone)) return false;
        if (!Objects.equals(email, info.email)) return false;
        if (!Objects.equals(site, info.site)) return false;
        if (!Objects.equals(description, info.description)) return false;
        if (!Objects.equals(categories, info.categories)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A standard fold with the factor 31 in declaration order. Each null field adds 0, so a
        // record with every field null hashes to 0.
        int result = works != null ? works.hashCode() : 0;
        result = 31 * result + (objectName != null ? objectName.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (workingHours != null ? workingHours.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (site != null ? site.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ObjectInfo(works=" + works + ", objectName=" + objectName + ", address=" + address
                + ", workingHours=" + workingHours + ", phone=" + phone + ", email=" + email + ", site=" + site
                + ", description=" + description + ", categories=" + categories + ")";
    }
}
