/*
 * Lists the states a home-screen card can be in, as a closed hierarchy whose private constructor
 * limits subclasses to the nested ones. Idle, Loading, Placeholder and Hidden carry no data and
 * are shared singletons, so identity comparison is enough for them. NewsCard, AdCardImage, AdCard,
 * ChildrenCard and WidgetCard wrap a payload and implement value equality, hashing and a readable
 * toString over it, so two cards built from equal data compare equal.
 */
package ru.telralor.uivm.home;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.mainscreen.model.Ad;
import app.mainscreen.model.Children;

public abstract class HomeCard {
    private HomeCard() {
    }

    public static final class Idle extends HomeCard {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class Loading extends HomeCard {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }

    public static final class Placeholder extends HomeCard {
        public static final Placeholder INSTANCE = new Placeholder();

        private Placeholder() {
            super();
        }
    }

    public static final class Hidden extends HomeCard {
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {
            super();
        }
    }

    /**
     * Card backed by a NewsState; equality and hash delegate to it.
     */
    public static final class NewsCard extends HomeCard {
        @NotNull
        private final NewsState newsState;

        public NewsCard(@NotNull NewsState newsState) {
            super();

            // Null is rejected here, so equals, hashCode and toString use the field without
            // checks.
            Intrinsics.checkNotNullParameter(newsState, "newsState");
            this.newsState = newsState;
        }

        @NotNull
        public final NewsState getNewsState() {
            return this.newsState;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NewsCard)) {
                return false;
            }
            NewsCard other = (NewsCard) o;
            return Intrinsics.areEqual(this.newsState, other.newsState);
        }

        @Override
        public int hashCode() {
            return this.newsState.hashCode();
        }

        @Override
        public String toString() {
            return "News(newsState=" + this.newsState + ")";
        }
    }

    /**
     * Ad card given as an image string plus an optional url; image may not be null, url may.
     */
    public static final class AdCardImage extends HomeCard {
        @NotNull
        private final String image;
        @Nullable
        private final String url;

        public AdCardImage(@NotNull String image, @Nullable String url) {
            super();

            Intrinsics.checkNotNullParameter(image, "image");
            this.image = image;
            this.url = url;
        }

        @NotNull
        public final String getImage() {
            return this.image;
        }

        @Nullable
        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AdCardImage)) {
                return false;
            }
            AdCardImage other = (AdCardImage) o;
            // Both fields must match; a null url equals only another null url.
            if (!Intrinsics.areEqual(this.image, other.image)) {
                return false;
            }
            return Intrinsics.areEqual(this.url, other.url);
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with the 31 multiplier and uses 0 for a missing url: image
            // hash h with a null url gives 31 * h.
            int result = this.image.hashCode() * 31;
            return result + (this.url == null ? 0 : this.url.hashCode());
        }

        @Override
        public String toString() {
            return "AdCardImage(image=" + this.image + ", url=" + this.url + ")";
        }
    }

    /**
     * Card backed by an Ad model; equality and hash delegate to it.
     */
    public static final class AdCard extends HomeCard {
        @NotNull
        private final Ad data;

        public AdCard(@NotNull Ad data) {
            super();

            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @NotNull
        public final Ad getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AdCard)) {
                return false;
            }
            AdCard other = (AdCard) o;
            return Intrinsics.areEqual(this.data, other.data);
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "AdCard(data=" + this.data + ")";
        }
    }

    /**
     * Card backed by a Children model; equality and hash delegate to it.
     */
    public static final class ChildrenCard extends HomeCard {
        @NotNull
        private final Children data;

        public ChildrenCard(@NotNull Children data) {
            super();

            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @NotNull
        public final Children getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChildrenCard)) {
                return false;
            }
            ChildrenCard other = (ChildrenCard) o;
            return Intrinsics.areEqual(this.data, other.data);
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "ChildrenCard(data=" + this.data + ")";
        }
    }

    /**
     * Shares its simple name with the model type it wraps, so the field and accessor spell out
     * app.mainscreen.model.WidgetCard in full.
     */
    public static final class WidgetCard extends HomeCard {
        @NotNull
        private final app.mainscreen.model.WidgetCard widgetCard;

        public WidgetCard(@NotNull app.mainscreen.model.WidgetCard widgetCard) {
            super();

            Intrinsics.checkNotNullParameter(widgetCard, "widgetCard");
            this.widgetCard = widgetCard;
        }

        @NotNull
        public final app.mainscreen.model.WidgetCard getWidgetCard() {
            return this.widgetCard;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Inside this class, WidgetCard means the nested card class, not the wrapped model
            // type.
            if (!(o instanceof WidgetCard)) {
                return false;
            }
            WidgetCard other = (WidgetCard) o;
            return Intrinsics.areEqual(this.widgetCard, other.widgetCard);
        }

        @Override
        public int hashCode() {
            return this.widgetCard.hashCode();
        }

        @Override
        public String toString() {
            return "Widget(widgetCard=" + this.widgetCard + ")";
        }
    }
}
