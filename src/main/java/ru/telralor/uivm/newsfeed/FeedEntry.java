/*
 * Models an entry of the category strip as a closed choice between a numbered placeholder and a
 * loaded sphere; the private constructor lets only the two nested classes extend it. Each kind
 * compares by its single field, so equal ids or equal spheres make equal entries.
 */
package ru.telralor.uivm.newsfeed;

import java.util.Objects;

import news.model.Sphere;

/** An entry of the category strip above the news: a placeholder while spheres load, then a sphere. */
public abstract class FeedEntry {
    private FeedEntry() {
    }

    public static final class Placeholder extends FeedEntry {
        private final int id;

        public Placeholder(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Placeholder && ((Placeholder) other).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    public static final class CategorySphere extends FeedEntry {
        private final Sphere sphere;

        public CategorySphere(Sphere sphere) {
            this.sphere = sphere;
        }

        public final Sphere getSphere() {
            return sphere;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CategorySphere && Objects.equals(((CategorySphere) other).sphere, sphere);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null sphere, which matches equals, since
            // Objects.equals also treats two null spheres as equal.
            return Objects.hashCode(sphere);
        }
    }
}
