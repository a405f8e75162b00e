/*
 * Immutable value carrying the title, description and location that MapInfoFragment displays, with
 * equality, hashing and text form based on all three fields.
 */
package ru.telralor.uivm.map;

import java.io.Serializable;
import java.util.Objects;

import app.map.suggest.model.Location;

/**
 * Serializable because it travels through the arguments Bundle. Location must be serializable
 * too, or writing the Bundle fails.
 */
public final class MapInfoParams implements Serializable {
    private final String description;
    private final Location location;
    private final String title;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapInfoParams)) {
            return false;
        }
        MapInfoParams mapInfoParams = (MapInfoParams) other;
        // Compares the three fields with Objects.equals, so nulls compare equal to nulls.
        return Objects.equals(this.title, mapInfoParams.title) && Objects.equals(this.description, mapInfoParams.description) && Objects.equals(this.location, mapInfoParams.location);
    }

    @Override
    public int hashCode() {
        // Combines the hashes with multiplier 31 in the order title, description, location. Each
        // field's hashCode is called directly, so all three must be non-null here.
        return (((this.title.hashCode() * 31) + this.description.hashCode()) * 31) + this.location.hashCode();
    }

    @Override
    public String toString() {
        return "MapInfoParams(title=" + this.title + ", description=" + this.description + ", location=" + this.location + ")";
    }

    /**
     * Stores the given references as they are, with no checks.
     */
    public MapInfoParams(String title, String description, Location location) {
        this.title = title;
        this.description = description;
        this.location = location;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Location getLocation() {
        return this.location;
    }
}
