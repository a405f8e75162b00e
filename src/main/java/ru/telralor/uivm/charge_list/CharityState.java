/*
 * Two states for charity categories: an empty singleton and a data state that wraps a list of
 * CharityCategory. The private base constructor keeps the set closed. Equality of the data state
 * is equality of its list, and the list is kept by reference.
 */
package ru.telralor.uivm.charge_list;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;

public abstract class CharityState {
    private CharityState() {
    }

    public static final class EmptyState extends CharityState {
        /**
         * The single empty instance; with no equals override, identity is the comparison.
         */
        public static final EmptyState INSTANCE = new EmptyState();

        private EmptyState() {
            super();
        }
    }

    public static final class CharityDataState extends CharityState {
        @NotNull
        private final List<CharityCategory> charityCategories;

        public CharityDataState(@NotNull final List<CharityCategory> charityCategories) {
            super();
            // An empty list is accepted, so a CharityDataState with no elements can exist, and it
            // never equals EmptyState.
            Intrinsics.checkNotNullParameter(charityCategories, "charityCategories");
            this.charityCategories = charityCategories;
        }

        @NotNull
        public final List<CharityCategory> getCharityCategories() {
            return this.charityCategories;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CharityDataState)) {
                return false;
            }
            CharityDataState that = (CharityDataState) other;
            // Lists are compared element by element in order.
            if (!Intrinsics.areEqual(this.charityCategories, that.charityCategories)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.charityCategories.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            // The label printed is "Data(", not the class name.
            return "Data(charityCategories=" + this.charityCategories + ")";
        }
    }
}
