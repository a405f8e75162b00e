/*
 * Defines the two kinds of rows the water counters list can hold: an ApartmentItem wrapping one
 * non-null Apartment, and a PlaceholderItem identified only by an int id. Both compare by value.
 * Two items with equal apartments or equal ids are equal, and placeholders with different ids are
 * unequal.
 */
package ru.telralor.uivm.water_meter.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

public abstract class WaterCountersListItem {

    public static final class ApartmentItem extends WaterCountersListItem {

        private final Apartment apartment;

        public ApartmentItem(Apartment apartment) {
            super(null);
            // A null apartment throws here, so getApartment never returns null.
            Intrinsics.checkNotNullParameter(apartment, "apartment");
            this.apartment = apartment;
        }

        public final Apartment getApartment() {
            return this.apartment;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ApartmentItem)
                    && Intrinsics.areEqual(this.apartment, ((ApartmentItem) other).apartment);
        }

        @Override
        public int hashCode() {
            // Delegates to the apartment's hash, which matches equals comparing the apartments.
            return this.apartment.hashCode();
        }

        @Override
        public String toString() {
            return "ApartmentData(apartment=" + this.apartment + ')';
        }
    }

    public static final class PlaceholderItem extends WaterCountersListItem {

        private final int placeholderId;

        public PlaceholderItem(int id) {
            super(null);
            this.placeholderId = id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof PlaceholderItem)
                    && this.placeholderId == ((PlaceholderItem) other).placeholderId;
        }

        @Override
        public int hashCode() {
            // The id itself is the hash, so PlaceholderItem(3) hashes to 3.
            return this.placeholderId;
        }

        @Override
        public String toString() {
            return "Placeholder(id=" + this.placeholderId + ')';
        }
    }

    private WaterCountersListItem() {
    }

    /**
     * marker is ignored; this only delegates to the private constructor.
     */
    public WaterCountersListItem(DefaultConstructorMarker marker) {
        this();
    }
}
