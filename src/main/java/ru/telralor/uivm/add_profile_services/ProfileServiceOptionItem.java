/*
 * Wraps one profile option as a list entry: its metadata, which the constructor rejects when null,
 * and an initial value that may be null. Equality and hashing cover both fields, so two entries
 * for the same option with different starting text are unequal.
 */
package ru.telralor.uivm.add_profile_services;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import profile.options.ProfileUserOptionMetadata;

public abstract class ProfileServiceOptionItem {
    private ProfileServiceOptionItem() {
    }

    public static final class OptionInfoItem extends ProfileServiceOptionItem {

        @NonNull
        private final ProfileUserOptionMetadata metadata;
        private final String initialValue;

        public OptionInfoItem(@NonNull ProfileUserOptionMetadata metadata, String initialValue) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            this.metadata = metadata;
            this.initialValue = initialValue;
        }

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
            if (!(o instanceof OptionInfoItem)) return false;
            OptionInfoItem optionInfoItem = (OptionInfoItem) o;
            if (!Intrinsics.areEqual(metadata, optionInfoItem.metadata)) return false;
            if (!Intrinsics.areEqual(initialValue, optionInfoItem.initialValue)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A null initial value adds 0, so in that case the hash is just metadata's hash times
            // 31.
            int metadataHash = metadata.hashCode() * 31;
            String value = initialValue;
            return metadataHash + (value != null ? value.hashCode() : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "ProfileServiceOptionInfo(metadata=" + metadata + ", initialValue=" + initialValue + ')';
        }
    }
}
