/*
 * Models the rows of the add-service list as a closed set of three kinds: an alias row tied to
 * group metadata, an edit row tied to one option's metadata, and a single save button. The private
 * constructor means only the nested classes can extend it, which lets the adapter branch on
 * exactly these kinds. The two data rows compare by metadata and initial value, which is what the
 * adapter's diff callback relies on.
 */
package ru.telralor.uivm.add_profile_services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import profile.options.ProfileUserOptionGroupMetadata;
import profile.options.ProfileUserOptionMetadata;

public abstract class AddProfileServiceItem {
    private AddProfileServiceItem() {
    }

    /**
     * An alias row pairs group metadata with the text its field starts with, which may be null.
     */
    public static final class EditAliasGroupItem extends AddProfileServiceItem {

        @NonNull
        private final ProfileUserOptionGroupMetadata metadata;
        @Nullable
        private final String initialValue;

        public EditAliasGroupItem(@NonNull ProfileUserOptionGroupMetadata metadata, @Nullable String initialValue) {
            this.metadata = metadata;
            this.initialValue = initialValue;
        }

        @Nullable
        public final String getInitialValue() {
            return initialValue;
        }

        @NonNull
        public final ProfileUserOptionGroupMetadata getMetadata() {
            return metadata;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EditAliasGroupItem)) return false;
            EditAliasGroupItem editAliasGroupItem = (EditAliasGroupItem) o;
            if (!Intrinsics.areEqual(metadata, editAliasGroupItem.metadata)) return false;
            if (!Intrinsics.areEqual(initialValue, editAliasGroupItem.initialValue))
                return false;
            return true;
        }

        /**
         * Computes metadata's hash times 31, plus the value's hash, or plus 0 when the value is
         * null. Metadata must therefore be non-null here.
         */
        @Override
        public int hashCode() {
            int metadataHash = metadata.hashCode() * 31;
            String value = initialValue;
            return metadataHash + (value != null ? value.hashCode() : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "ProfileServiceEditAliasGroupInfo(metadata=" + metadata + ", initialValue=" + initialValue + ')';
        }
    }


    /**
     * An edit row for one option. It has the same equality and hashing as the alias row, but over
     * option metadata.
     */
    public static final class EditGroupItem extends AddProfileServiceItem {

        @NonNull
        private final ProfileUserOptionMetadata metadata;
        @Nullable
        private final String initialValue;

        public EditGroupItem(@NonNull ProfileUserOptionMetadata metadata, @Nullable String initialValue) {
            this.metadata = metadata;
            this.initialValue = initialValue;
        }

        @Nullable
        public final String getInitialValue() {
            return initialValue;
        }

        @NonNull
        public final ProfileUserOptionMetadata getMetadata() {
            return metadata;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EditGroupItem)) return false;
            EditGroupItem editGroupItem = (EditGroupItem) o;
            if (!Intrinsics.areEqual(metadata, editGroupItem.metadata)) return false;
            if (!Intrinsics.areEqual(initialValue, editGroupItem.initialValue))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            int metadataHash = metadata.hashCode() * 31;
            String value = initialValue;
            return metadataHash + (value != null ? value.hashCode() : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "ProfileServiceEditGroupInfo(metadata=" + metadata + ", initialValue=" + initialValue + ')';
        }
    }

    /**
     * Only INSTANCE exists because the constructor is private. Without an equals override it
     * compares by identity, which the single instance always satisfies.
     */
    public static final class SaveButtonItem extends AddProfileServiceItem {

        public static final SaveButtonItem INSTANCE = new SaveButtonItem();

        private SaveButtonItem() {
        }
    }

}
