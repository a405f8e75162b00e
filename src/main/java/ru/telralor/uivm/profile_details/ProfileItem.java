/*
 * Defines the two kinds of rows in the personal-data list as immutable value classes under an
 * abstract base. Their equals and hashCode cover every field, and ProfileDetailsAdapter's
 * DiffCallback relies on that to spot changed contents.
 */
package ru.telralor.uivm.profile_details;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Общий класс элементов списка личных данных.
 */
public abstract class ProfileItem {

    /**
     * Отображаемая информация по одному параметру.
     */
    public static final class ProfileInfoItem extends ProfileItem {
        private final String title;
        private final String info;

        public ProfileInfoItem(@NotNull String title, @NotNull String info) {
            // Goes through the marker constructor, which is the only public way into the base
            // class, because the no-argument one is private.
            super(null);
            // Rejecting null here lets equals and hashCode call methods on the fields without null
            // checks.
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(info, "info");
            this.title = title;
            this.info = info;
        }

        public final String getInfo() {
            return info;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof ProfileInfoItem)) return false;

            ProfileInfoItem item = (ProfileInfoItem) o;

            // Both fields must match, so two items with the same title but different info are
            // unequal.
            if (!title.equals(item.title)) return false;
            return info.equals(item.info);
        }

        @Override
        public int hashCode() {
            int result = title.hashCode();
            // Combines the two field hashes with multiplier 31 and uses the same fields as equals,
            // so equal items always share a hash.
            result = 31 * result + info.hashCode();
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            return "ProfileInfoItem(title=" + title + ", info=" + info + ")";
        }
    }

    /**
     * Подсказка в профиле.
     */
    public static final class ProfileHintItem extends ProfileItem {
        private final String lastSynchronization;

        public ProfileHintItem(@NotNull String lastSynchronization) {
            super(null);
            Intrinsics.checkNotNullParameter(lastSynchronization, "lastSynchronization");
            this.lastSynchronization = lastSynchronization;
        }

        public final String getLastSynchronization() {
            return lastSynchronization;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof ProfileHintItem)) return false;

            ProfileHintItem item = (ProfileHintItem) o;

            // An item is equal to another only when their lastSynchronization strings are equal.
            return lastSynchronization.equals(item.lastSynchronization);
        }

        @Override
        public int hashCode() {
            return lastSynchronization.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "ProfileHintItem(lastSynchronization="+lastSynchronization+")";
        }
    }

    /**
     * The marker argument is ignored, and the call only delegates to the private constructor.
     */
    public ProfileItem(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private ProfileItem() {
    }
}
