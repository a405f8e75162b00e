/*
 * Holds the category load state as a closed set, since the private constructor keeps subclasses to
 * the three nested ones. Loading and Empty carry no data, so each is one shared INSTANCE; Loaded
 * wraps the sphere list as given.
 */
package ru.telralor.uivm.newsfeed;

import java.util.List;

import news.model.Sphere;

/** The news categories (spheres): loading, failed to load, or loaded with the selection in each sphere. */
public abstract class NewsFeedState {
    private NewsFeedState() {
    }

    public static final class Loading extends NewsFeedState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    public static final class Empty extends NewsFeedState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }

    public static final class Loaded extends NewsFeedState {
        private final List<Sphere> spheres;

        public Loaded(List<Sphere> spheres) {
            this.spheres = spheres;
        }

        public final List<Sphere> getSpheres() {
            return spheres;
        }
    }
}
