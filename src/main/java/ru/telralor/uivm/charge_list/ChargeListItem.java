/*
 * Row models for the charge list adapter: a category row that wraps a ChargeCategory, and a
 * placeholder row that carries only an int id. The private base constructor limits the subclasses
 * to these two, which the adapter relies on when it maps rows to view types. Both rows have value
 * equality, which the adapter's diff callback uses to decide whether a matched row has changed.
 */
package ru.telralor.uivm.charge_list;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;

public abstract class ChargeListItem {
    private ChargeListItem() {
    }

    public static final class CategoryItem extends ChargeListItem {
        @NotNull
        private final ChargeCategory chargeCategory;

        public CategoryItem(@NotNull final ChargeCategory chargeCategory) {
            super();
            Intrinsics.checkNotNullParameter(chargeCategory, "chargeCategory");
            this.chargeCategory = chargeCategory;
        }

        @NotNull
        public final ChargeCategory getChargeCategory() {
            return this.chargeCategory;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CategoryItem)) {
                return false;
            }
            CategoryItem that = (CategoryItem) other;
            // Two rows are equal exactly when their ChargeCategory objects are equal under that
            // class's equals.
            if (!Intrinsics.areEqual(this.chargeCategory, that.chargeCategory)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chargeCategory.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Category(chargeCategory=" + this.chargeCategory + ")";
        }
    }

    public static final class PlaceholderItem extends ChargeListItem {
        /**
         * Tells placeholders apart during diffing; two placeholders with the same id are treated
         * as the same row with the same contents.
         */
        private final int id;

        public PlaceholderItem(final int id) {
            super();
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlaceholderItem)) {
                return false;
            }
            PlaceholderItem that = (PlaceholderItem) other;
            if (this.id != that.id) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the id itself, so id 7 hashes to 7.
            return this.id;
        }

        @NotNull
        @Override
        public String toString() {
            return "Placeholder(id=" + this.id + ")";
        }
    }
}
