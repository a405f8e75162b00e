package ru.telralor.uivm.home;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import news.model.News;
import ru.telralor.uivm.banner.YandexBannerAd;

/**
 * State of the news block. Initial is the default that HomeViewState uses, Loaded carries loaded
 * news, and Empty stands alone. Initial and Empty are single instances compared by identity.
 */
public abstract class NewsState {
    private NewsState() {}

    public NewsState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Initial extends NewsState {
        public static final NewsState.Initial INSTANCE = new NewsState.Initial();

        private Initial() {
            super(null);
        }
    }

    public static final class Loaded extends NewsState {
        private final List<News> news;
        private final YandexBannerAd yandexBannerAd;

        /**
         * The banner ad may be null; hashCode and equals both accept it.
         */
        public Loaded(List<News> news, YandexBannerAd yandexBannerAd) {
            super(null);
            this.news = news;
            this.yandexBannerAd = yandexBannerAd;
        }

        public final List<News> getNews() {
            return news;
        }

        public final YandexBannerAd getYandexBannerAd() {
            return yandexBannerAd;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NewsState.Loaded)) {
                return false;
            }
            NewsState.Loaded data = (NewsState.Loaded) other;
            if (!Intrinsics.areEqual(news, data.news)) {
                return false;
            }
            if (!Intrinsics.areEqual(yandexBannerAd, data.yandexBannerAd)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // news must be non-null or this throws. A null banner ad adds 0, so Loaded(list, null)
            // hashes to list.hashCode() * 31.
            int result = news.hashCode() * 31;
            YandexBannerAd bannerAd = yandexBannerAd;
            return result + (bannerAd == null ? 0 : bannerAd.hashCode());
        }

        @Override
        public String toString() {
            return "Loaded(news=" + news + ", yandexBannerAd=" + yandexBannerAd + ")";
        }
    }

    public static final class Empty extends NewsState {
        public static final NewsState.Empty INSTANCE = new NewsState.Empty();

        private Empty() {
            super(null);
        }
    }
}
