/*
 * Models the content of the services screen in one of two forms. Initial is a single shared
 * instance used before any rows exist. Data holds the list of ProfileServiceItem rows.
 * ProfileServiceViewState uses Initial as its default.
 */
package ru.telralor.uivm.profile_services;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileServiceState {

    /**
     * Two Data values are equal when their lists are equal, so re-emitting an equal list yields an
     * equal state.
     */
    public static final class Data extends ProfileServiceState {
        private final List<ProfileServiceItem> serviceItems;

        public Data(List<? extends ProfileServiceItem> list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "serviceItems");
            // The list is kept as given, through an unchecked cast from the wildcard type; this
            // constructor makes no copy.
            this.serviceItems = (List<ProfileServiceItem>) list;
        }

        public final List<ProfileServiceItem> getServiceItems() {
            return this.serviceItems;
        }

        public int hashCode() {
            return this.serviceItems.hashCode();
        }

        public String toString() {
            return "Data(serviceItems=" + this.serviceItems + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Data)) {
                return false;
            }
            return Intrinsics.areEqual(this.serviceItems, ((Data) obj).serviceItems);
        }
    }


    /**
     * Overrides neither equals nor hashCode, so it compares by identity. Its private constructor
     * means INSTANCE is the only instance.
     */
    public static final class Initial extends ProfileServiceState {

        public static final Initial INSTANCE = new Initial();

        private Initial() {
            super(null);
        }
    }


    private ProfileServiceState() {
    }

    public ProfileServiceState(DefaultConstructorMarker marker) {
        this();
    }
}
