/*
 * Describes what the group list holds: the idle singleton, or a concrete list of rows. Two item
 * states are equal when their lists are equal element by element, using each item's own equals.
 */
package ru.telralor.uivm.add_profile_services;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileServiceGroupState {
    private ProfileServiceGroupState() {
    }

    public static final class GroupIdleState extends ProfileServiceGroupState {
        public static final GroupIdleState INSTANCE = new GroupIdleState();

        private GroupIdleState() {
        }
    }

    public static final class GroupItemsState extends ProfileServiceGroupState {

        @NonNull
        private final List<AddProfileServiceItem> items;

        /**
         * The list is stored by reference, not copied. If the caller's list is mutable, later
         * changes to it show up here, including in equals and hashCode.
         */
        public GroupItemsState(List<? extends AddProfileServiceItem> profileServiceGroupItems) {
            Intrinsics.checkNotNullParameter(profileServiceGroupItems, "profileServiceGroupItems");
            this.items = (List<AddProfileServiceItem>) profileServiceGroupItems;
        }

        @NonNull
        public final List<AddProfileServiceItem> getItems() {
            return this.items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof GroupItemsState)) return false;
            GroupItemsState groupItemsState = (GroupItemsState) o;
            if (!Intrinsics.areEqual(items, groupItemsState.items)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.items.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "Data(profileServiceGroupItems=" + this.items + ')';
        }
    }
}
