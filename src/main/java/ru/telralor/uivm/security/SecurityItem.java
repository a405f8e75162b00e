/*
 * Defines the closed set of rows a security settings list can hold: a plain text line, a link with
 * icon and title, and an on/off switch with icon and title. Each kind is an immutable value whose
 * equals, hashCode and toString cover all of its fields. The adapter's diff callback uses the tag,
 * or the text resource for info rows, to match rows, and equals to decide whether a matched row
 * needs rebinding.
 */
package ru.telralor.uivm.security;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

public abstract class SecurityItem {

    /**
     * Private, so only the nested classes below can extend SecurityItem, and type checks elsewhere
     * need to cover just these three.
     */
    private SecurityItem() {
    }

    public static final class TextInfo extends SecurityItem {
        private final int textRes;

        public TextInfo(@StringRes int textRes) {
            this.textRes = textRes;
        }

        public int getTextRes() {
            return textRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TextInfo)) return false;

            TextInfo textInfo = (TextInfo) o;

            // Equality and hash both rest on textRes alone, so two info rows with the same string
            // resource are interchangeable.
            return textRes == textInfo.textRes;
        }

        @Override
        public int hashCode() {
            return textRes;
        }

        @NonNull
        @Override
        public String toString() {
            return "Info(textRes=" + textRes + ")";
        }
    }

    public static final class LinkItem extends SecurityItem {
        private final int iconRes;
        /**
         * title holds a string resource id, as the constructor's annotation marks it, not the text
         * itself.
         */
        private final int title;
        private final String tag;

        public LinkItem(@DrawableRes int iconRes, @StringRes int title, String tag) {
            this.iconRes = iconRes;
            this.title = title;
            this.tag = tag;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTag() {
            return tag;
        }

        public int getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LinkItem)) return false;

            LinkItem linkItem = (LinkItem) o;

            if (iconRes != linkItem.iconRes) return false;
            if (title != linkItem.title) return false;
            // tag is compared null-safely, so two links with null tags and equal ids are equal.
            if (!Intrinsics.areEqual(tag, linkItem.tag)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = iconRes;
            // Standard 31-multiplier hash: for iconRes 1 and title 2 the running value is 31*1+2 =
            // 33, and the tag then gives 33*31 + tag.hashCode().
            result = 31 * result + title;
            result = 31 * result + tag.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "Link(iconRes=" + iconRes + ", title=" + title + ", tag=" + tag + ")";
        }
    }

    public static final class SwitchItem extends SecurityItem {

        private final int iconRes;
        private final int title;
        private final boolean enabled;
        private final String tag;

        public SwitchItem(@DrawableRes int iconRes, @StringRes int title, boolean enabled, String tag) {
            this.iconRes = iconRes;
            this.title = title;
            this.enabled = enabled;
            this.tag = tag;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTag() {
            return tag;
        }

        public int getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SwitchItem)) return false;

            SwitchItem that = (SwitchItem) o;

            if (iconRes != that.iconRes) return false;
            if (title != that.title) return false;
            // enabled is part of equality, so flipping a switch yields an unequal item and the
            // adapter rebinds that row.
            if (enabled != that.enabled) return false;
            if (!Intrinsics.areEqual(tag, that.tag)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = iconRes;
            result = 31 * result + title;
            result = 31 * result + (enabled ? 1 : 0);
            result = 31 * result + tag.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "Switch(iconRes=" + iconRes + ", title=" + title + ", enabled=" + enabled + ", tag=" + tag + ")";
        }
    }
}
