/*
 * Models the topic-loading states as a closed set of subclasses: a shared Loading instance, a
 * shared Error instance, and Loaded carrying the topic list, which compares and hashes by that
 * list.
 */
package ru.telralor.uivm.feedback;

import java.util.List;

public abstract class FeedbackState {
    /**
     * Private, so only the nested classes can extend it and no other kind of state can exist.
     */
    private FeedbackState() {}

    public static final class Loading extends FeedbackState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }

    public static final class Error extends FeedbackState {
        public static final Error INSTANCE = new Error();

        private Error() {
            super();
        }
    }

    public static final class Loaded extends FeedbackState {
        private final List<String> topics;

        public Loaded(List<String> topics) {
            super();
            this.topics = topics;
        }

        public final List<String> getTopics() {
            return topics;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Loaded)) return false;

            Loaded loaded = (Loaded) o;

            // Equality is by list contents, so reloading the same topics yields a state equal to
            // the previous one.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(topics, loaded.topics)) return false;
            return true;
        }

        public int hashCode() {
            return topics.hashCode();
        }

        @Override
        public String toString() {
            return "Data(topics=" + topics + ")";
        }
    }

}
