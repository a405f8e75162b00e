/*
 * Value object for one part of a charge's details, filled from JSON or built through a
 * constructor, holding a title, a description and a Location, all of which may be null. Equality
 * compares the three fields in order with null-safe checks. hashCode folds them with the
 * multiplier 31, so objects that are equal also hash equally. The five-argument constructor
 * forwards to the three-argument one after choosing the location from a bit mask.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import app.map.suggest.model.Location;

/**
 * Represent a part of charge details.
 */
public final class ChargeElement implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("location")
    private Location location;

    public ChargeElement(String title, String description, Location location) {
        this.title = title;
        this.description = description;
        this.location = location;
    }

    // Default-arguments constructor: location is null when bit 4 of the mask is set
    public ChargeElement(String title, String description, Location location, int mask, DefaultConstructorMarker marker) {
        // Only bit value 4 is tested: mask 5 also drops the location, while mask 3 keeps the
        // passed one; marker is never read.
        this(title, description, (mask & 4) != 0 ? null : location);
    }

    public final String getDescription() {
        return this.description;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChargeElement)) return false;
        ChargeElement chargeElement = (ChargeElement) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so an element
        // with null fields still compares without throwing.
        if (!Intrinsics.areEqual(this.title, chargeElement.title)) return false;
        if (!Intrinsics.areEqual(this.description, chargeElement.description)) return false;
        if (!Intrinsics.areEqual(this.location, chargeElement.location)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // A null field adds 0. Example: title "a" (hash 97) with the other two fields null gives
        // (97 * 31 + 0) * 31 + 0 = 93217.
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        String description = this.description;
        int withDescription = (hashCode + (description == null ? 0 : description.hashCode())) * 31;
        Location location = this.location;
        return withDescription + (location != null ? location.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChargeElement(title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(')');
        return sb.toString();
    }
}
