/*
 * Has the same two-state shape as the group state, but for option entries: the idle singleton, or
 * a list of ProfileServiceOptionItem rows. Item states are equal when their lists are equal
 * element by element.
 */
package ru.telralor.uivm.add_profile_services;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileServiceOptionsState {
    private ProfileServiceOptionsState() {
    }

    public static final class OptionsIdleState extends ProfileServiceOptionsState {

        public static final OptionsIdleState INSTANCE = new OptionsIdleState();

        private OptionsIdleState() {
        }
    }

    public static final class OptionItemsState extends ProfileServiceOptionsState {

        @NonNull
        private final List<ProfileServiceOptionItem> items;

        /**
         * A null list is rejected. The list is then stored by reference, and the cast only changes
         * its generic type, not its contents.
         */
        public OptionItemsState(@NonNull List<? extends ProfileServiceOptionItem> profileServiceOptionItems) {
            Intrinsics.checkNotNullParameter(profileServiceOptionItems, "profileServiceOptionItems");
            this.items = (List<ProfileServiceOptionItem>) profileServiceOptionItems;
        }

        @NonNull
        public final List<ProfileServiceOptionItem> getItems() {
            return this.items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OptionItemsState)) return false;
            OptionItemsState optionItemsState = (OptionItemsState) o;
            if (!Intrinsics.areEqual(items, optionItemsState.items)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since both depend only on the list.
            return this.items.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Data(profileServiceOptionItems=" + this.items + ')';
        }
    }
}
