/*
 * Defines the row types shown by ProfileServiceAdapter as five immutable value classes under one
 * abstract base. Each subclass reaches the private no-argument constructor through the public
 * marker constructor, passing null. Every subclass overrides equals and hashCode over the same
 * fields. The adapter's diff callback depends on this, since it compares rows with
 * Intrinsics.areEqual and the field getters.
 */
package ru.telralor.uivm.profile_services;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import profile.options.ProfileOptionsGroup;
import profile.options.ProfileUserOption;

public abstract class ProfileServiceItem {


    /**
     * Has no content; its id is the only way DiffUtil can tell several dividers in one list apart.
     */
    public static final class DividerItem extends ProfileServiceItem {
        private final int id;

        public DividerItem(int id) {
            super(null);
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        public int hashCode() {
            // The hash is the id itself, so id 3 hashes to 3.
            return this.id;
        }

        public String toString() {
            return "Divider(id=" + this.id + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DividerItem)) {
                return false;
            }
            return this.id == ((DividerItem) obj).id;
        }
    }


    /**
     * needHideDots is passed to ProfileGroupViewHolder.bind next to the group. It takes part in
     * equals, but not in the adapter's areItemsTheSame.
     */
    public static final class GroupItem extends ProfileServiceItem {
        private final ProfileOptionsGroup groupItem;
        private final boolean needHideDots;

        public GroupItem(ProfileOptionsGroup profileOptionsGroup, boolean needHideDots) {
            super(null);
            Intrinsics.checkNotNullParameter(profileOptionsGroup, "groupItem");
            this.groupItem = profileOptionsGroup;
            this.needHideDots = needHideDots;
        }

        public final ProfileOptionsGroup getGroupItem() {
            return this.groupItem;
        }

        public final boolean getNeedHideDots() {
            return this.needHideDots;
        }

        public int hashCode() {
            // Example: a group that hashes to 10 with needHideDots true gives 10 * 31 + 1 = 311.
            return (this.groupItem.hashCode() * 31) + (this.needHideDots ? 1 : 0);
        }

        public String toString() {
            return "GroupItemInfo(groupItem=" + this.groupItem + ", needHideDots=" + this.needHideDots + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GroupItem)) {
                return false;
            }
            GroupItem groupItem = (GroupItem) obj;
            // Both the group and the flag must match for equality.
            if (!Intrinsics.areEqual(this.groupItem, groupItem.groupItem) || this.needHideDots != groupItem.needHideDots) {
                return false;
            }
            return true;
        }
    }


    /**
     * The text serves both as displayed content and as the row identity in the diff.
     */
    public static final class HeaderItem extends ProfileServiceItem {
        private final String text;

        public HeaderItem(String text) {
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }

        public int hashCode() {
            return this.text.hashCode();
        }

        public String toString() {
            return "Header(text=" + this.text + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.text, ((HeaderItem) obj).text);
        }
    }


    /**
     * Wraps a single option; equality and hash come entirely from the option.
     */
    public static final class OptionItem extends ProfileServiceItem {
        private final ProfileUserOption optionItem;

        public OptionItem(ProfileUserOption profileUserOption) {
            super(null);
            Intrinsics.checkNotNullParameter(profileUserOption, "optionItem");
            this.optionItem = profileUserOption;
        }

        public final ProfileUserOption getOptionItem() {
            return this.optionItem;
        }

        public int hashCode() {
            return this.optionItem.hashCode();
        }

        public String toString() {
            return "OptionItemInfo(optionItem=" + this.optionItem + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OptionItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.optionItem, ((OptionItem) obj).optionItem);
        }
    }


    public static final class WeblinkItem extends ProfileServiceItem {
        /**
         * The pair of strings is passed whole to WebLinkViewHolder.bind. Its equality follows
         * Pair's equals, which compares both components.
         */
        private final Pair<String, String> weblink;

        public WeblinkItem(Pair<String, String> weblink) {
            super(null);
            Intrinsics.checkNotNullParameter(weblink, "weblink");
            this.weblink = weblink;
        }

        public final Pair<String, String> getWeblink() {
            return this.weblink;
        }

        public int hashCode() {
            return this.weblink.hashCode();
        }

        public String toString() {
            return "WeblinkItemInfo(weblink=" + this.weblink + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WeblinkItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.weblink, ((WeblinkItem) obj).weblink);
        }
    }

    private ProfileServiceItem() {
    }

    /**
     * Subclasses call this with null; the marker only makes this signature distinct from the
     * private constructor.
     */
    public ProfileServiceItem(DefaultConstructorMarker marker) {
        this();
    }
}
