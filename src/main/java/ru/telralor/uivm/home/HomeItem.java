/*
 * Variants of a home-screen list entry. The nested variants reach the private constructor through
 * the marker constructor, passing null. Banner wraps an ad, CommonNews a news item, Placeholder an
 * int id, Retry an optional tag, and Hidden is one shared instance; each variant that holds data
 * compares and hashes by that value alone.
 */
package ru.telralor.uivm.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import news.model.News;
import ru.telralor.uivm.banner.YandexBannerAd;

public abstract class HomeItem {
    private HomeItem() {}

    /**
     * The marker argument is unused; it only gives a constructor distinct from the private one.
     */
    public HomeItem(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Banner extends HomeItem {
        private final YandexBannerAd yandexBannerAd;

        public Banner(YandexBannerAd yandexBannerAd) {
            super(null);
            this.yandexBannerAd = yandexBannerAd;
        }

        public final YandexBannerAd getYandexBannerAd() {
            return yandexBannerAd;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Only another Banner can be equal; a CommonNews or any other variant fails this check
            // even if it wraps an equal value.
            if (!(other instanceof HomeItem.Banner)) {
                return false;
            }
            HomeItem.Banner banner = (HomeItem.Banner) other;
            if (!Intrinsics.areEqual(yandexBannerAd, banner.yandexBannerAd)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The ad must be non-null or this throws.
            return yandexBannerAd.hashCode();
        }

        @Override
        public String toString() {
            return "Banner(yandexBannerAd=" + yandexBannerAd + ")";
        }
    }

    public static final class CommonNews extends HomeItem {
        private final News news;

        public CommonNews(News news) {
            super(null);
            this.news = news;
        }

        public final News getNews() {
            return news;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HomeItem.CommonNews)) {
                return false;
            }
            HomeItem.CommonNews commonNews = (HomeItem.CommonNews) other;
            if (!Intrinsics.areEqual(news, commonNews.news)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // news must be non-null or this throws.
            return news.hashCode();
        }

        @Override
        public String toString() {
            return "CommonNews(news=" + news + ")";
        }
    }

    public static final class Placeholder extends HomeItem {
        private final int id;

        public Placeholder(int id) {
            super(null);
            this.id = id;
        }

        public final int getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HomeItem.Placeholder)) {
                return false;
            }
            HomeItem.Placeholder placeholder = (HomeItem.Placeholder) other;
            // Placeholders are equal exactly when their ids match, and the id itself is the hash,
            // so Placeholder(3) hashes to 3.
            return id == placeholder.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "Placeholder(id=" + id + ")";
        }
    }

    public static final class Retry extends HomeItem {
        private final String tag;

        public Retry(String tag) {
            super(null);
            this.tag = tag;
        }

        public final String getTag() {
            return tag;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HomeItem.Retry)) {
                return false;
            }
            HomeItem.Retry retry = (HomeItem.Retry) other;
            // areEqual treats two null tags as equal, and hashCode maps a null tag to 0, so
            // Retry(null) instances are equal and hash alike.
            if (!Intrinsics.areEqual(tag, retry.tag)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = tag;
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public String toString() {
            return "Retry(tag=" + tag + ")";
        }
    }

    public static final class Hidden extends HomeItem {
        /**
         * Hidden has no fields and no equals override, so equality is identity. With a private
         * constructor this instance is the only one, and every Hidden reference compares equal.
         */
        public static final HomeItem.Hidden INSTANCE = new HomeItem.Hidden();

        private Hidden() {
            super(null);
        }
    }
}
