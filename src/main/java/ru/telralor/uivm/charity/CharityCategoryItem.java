/*
 * Models the rows of the charity category list as two kinds: a Category wrapping one
 * CharityCategory, and a Placeholder identified by an int id. Both subclasses reach the private
 * base constructor through the public marker constructor, passing null.
 */
package ru.telralor.uivm.charity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;

public abstract class CharityCategoryItem {

    public static final class Category extends CharityCategoryItem {
        private final CharityCategory category;

        public Category(CharityCategory category) {
            super(null);
            this.category = category;
        }

        /**
         * Value equality: two Category rows are equal when their categories are equal, which the
         * adapter's content check relies on.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Category) && Intrinsics.areEqual(this.category, ((Category) obj).category);
        }

        public final CharityCategory getCategory() {
            return this.category;
        }

        public int hashCode() {
            // Delegates to the category, so a null category makes hashCode throw.
            return this.category.hashCode();
        }

        public String toString() {
            return "Category(category=" + this.category + ')';
        }
    }

    public static final class Placeholder extends CharityCategoryItem {
        private final int id;

        public Placeholder(int id) {
            super(null);
            this.id = id;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Placeholders are equal exactly when their ids match, and the id itself also serves
            // as the hash code.
            return (obj instanceof Placeholder) && this.id == ((Placeholder) obj).id;
        }

        public final int getId() {
            return this.id;
        }

        public int hashCode() {
            return this.id;
        }

        public String toString() {
            return "Placeholder(id=" + this.id + ')';
        }
    }

    private CharityCategoryItem() {
    }

    public CharityCategoryItem(DefaultConstructorMarker marker) {
        this();
    }
}
