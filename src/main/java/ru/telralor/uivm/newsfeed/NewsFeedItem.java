/*
 * Models the rows of the news list as a closed set of item kinds: an error row with retry details,
 * a single loading row, a wrapped news article and a numbered placeholder. The feed state
 * delivered to NewsFeedFragment carries lists of these items. Error, News and Placeholder compare
 * by value, so two separately built lists can be matched item by item. Loading relies on its
 * single instance.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NewsFeedItem {

    private NewsFeedItem() {
    }

    // Only the nested item types below extend this class.
    public NewsFeedItem(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends NewsFeedItem {
        private final String title;
        private final String message;
        private final String action;
        private final String tag;

        /**
         * Any of the four strings may be null, and equals, hashCode and toString all accept that.
         */
        public Error(String title, String message, String action, String tag) {
            super(null);
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }

        public final String getAction() {
            return this.action;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error error = (Error) other;
            // Two errors are equal only when all four fields match, with null equal to null.
            return Intrinsics.areEqual(this.title, error.title) && Intrinsics.areEqual(this.message, error.message) && Intrinsics.areEqual(this.action, error.action) && Intrinsics.areEqual(this.tag, error.tag);
        }

        @Override
        public int hashCode() {
            String title = this.title;
            // Each field folds in with multiplier 31 and a null counts as 0. For example, title
            // "a" with the rest null gives 97 * 31 * 31 * 31 = 2889727.
            int hashCode = (title == null ? 0 : title.hashCode()) * 31;
            String message = this.message;
            hashCode = (hashCode + (message == null ? 0 : message.hashCode())) * 31;
            String action = this.action;
            hashCode = (hashCode + (action == null ? 0 : action.hashCode())) * 31;
            String tag = this.tag;
            return hashCode + (tag != null ? tag.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Error(title=" + this.title + ", message=" + this.message + ", action=" + this.action + ", tag=" + this.tag + ")";
        }
    }

    public static final class Loading extends NewsFeedItem {
        /**
         * Only this instance exists, so equality falls back to identity and every loading row
         * matches every other.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class News extends NewsFeedItem {
        private final news.model.News news;

        public News(news.model.News news) {
            super(null);
            this.news = news;
        }

        public final news.model.News getNews() {
            return this.news;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof News)) {
                return false;
            }
            News item = (News) other;
            // Equality defers to the wrapped model's own equals.
            return Intrinsics.areEqual(this.news, item.news);
        }

        @Override
        public int hashCode() {
            // The hash is the wrapped model's hash, which keeps it consistent with equals as long
            // as the model's own pair is consistent.
            return this.news.hashCode();
        }

        @Override
        public String toString() {
            return "News(news=" + this.news + ")";
        }
    }

    public static final class Placeholder extends NewsFeedItem {
        private final int id;

        public Placeholder(int id) {
            super(null);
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
            if (!(other instanceof Placeholder)) {
                return false;
            }
            Placeholder placeholder = (Placeholder) other;
            // Placeholders are equal exactly when their ids are, and the id doubles as the hash,
            // so Placeholder(3) hashes to 3.
            return this.id == placeholder.id;
        }

        @Override
        public int hashCode() {
            return this.id;
        }

        @Override
        public String toString() {
            return "Placeholder(id=" + this.id + ")";
        }
    }
}
