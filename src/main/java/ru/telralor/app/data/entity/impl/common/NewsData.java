/*
 * Value object holding a news list and a failure flag. Its equality, hash and string form are all
 * built from both fields.
 */
package ru.telralor.app.data.entity.impl.common;

import java.util.List;
import java.util.Objects;

import news.model.News;

public final class NewsData {
    private boolean failed;
    private List<News> news;

    public final boolean isFailed() {
        return this.failed;
    }

    public final List<News> getNews() {
        return this.news;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewsData)) {
            return false;
        }
        NewsData newsData = (NewsData) obj;
        // Objects.equals makes two null lists compare equal.
        return Objects.equals(news, newsData.news) && failed == newsData.failed;
    }

    public int hashCode() {
        List<News> list = this.news;
        // A null list hashes as 0; for example, a null list with failed set to true gives 0*31+1 =
        // 1, which stays consistent with equals.
        int hashCode = (list == null ? 0 : this.news.hashCode()) * 31;
        return hashCode + (this.failed ? 1 : 0);
    }

    public String toString() {
        return "NewsData(news=" + this.news + ", failed=" + this.failed + ')';
    }
}
