/*
 * Holds one feed article as Gson fills it, with each field bound to a JSON key through
 * @SerializedName rather than its Java name. Only a few fields have getters; the rest are read by
 * no shown method but still count toward equality. equals and hashCode both cover the same 21
 * fields, including the nested Rank. Two articles therefore match only when every field matches,
 * and hash-based collections can deduplicate them or use them as keys.
 */
package app.data.feed;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

public class Article {

    @SerializedName("id")
    private String id;

    @SerializedName("index")
    private String index;

    @SerializedName("url")
    private String url;

    @SerializedName("amp")
    private String amp;

    @SerializedName("rank")
    private Rank rank;

    @SerializedName("date")
    private Date date;

    /**
     * Nullable, so a missing date_from_timestamp key leaves it null and callers of getDateFrom
     * must check before use; dateTo follows the same rule.
     */
    @SerializedName("date_from_timestamp")
    @Nullable
    private Date dateFrom;

    @SerializedName("date_to_timestamp")
    @Nullable
    private Date dateTo;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("sphere_title")
    private String sphereTitle;

    @SerializedName("sphere_id")
    private String sphereId;

    @SerializedName("importance")
    private int importance;

    @SerializedName("last_modified")
    private Date lastModified;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("image")
    private String image;

    /**
     * Bound to the JSON key skind rather than kind; the annotation, not the field name, decides
     * which key fills it.
     */
    @SerializedName("skind")
    private String kind;

    @SerializedName("category")
    private String category;

    @SerializedName("category_url")
    private String categoryUrl;

    @SerializedName("category2")
    private String category2;

    @SerializedName("category_url_2")
    private String categoryUrl2;

    /**
     * Rank overrides equals and hashCode, so Article equality compares rank by value.
     */
    public static class Rank {
        /**
         * Kept as the raw string from total_rank with no numeric parsing, so equality compares
         * text: for example "10" and "10.0" differ.
         */
        @SerializedName("total_rank")
        private String totalRank;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return Objects.equals(totalRank, ((Rank) o).totalRank);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(totalRank);
        }
    }

    public String getCategory() {
        return category;
    }

    public Date getDate() {
        return date;
    }

    @Nullable
    public Date getDateFrom() {
        return dateFrom;
    }

    @Nullable
    public Date getDateTo() {
        return dateTo;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Article article = (Article) o;
        // Compares importance as a primitive first, then every other field with Objects.equals,
        // which treats two nulls as equal; a new field has to be added here and in hashCode
        // together.
        return importance == article.importance && Objects.equals(id, article.id) &&
                Objects.equals(index, article.index) && Objects.equals(url, article.url) && Objects.equals(amp, article.amp) &&
                Objects.equals(rank, article.rank) && Objects.equals(date, article.date) && Objects.equals(dateFrom, article.dateFrom) &&
                Objects.equals(dateTo, article.dateTo) && Objects.equals(createdAt, article.createdAt) && Objects.equals(sphereTitle, article.sphereTitle) &&
                Objects.equals(sphereId, article.sphereId) && Objects.equals(lastModified, article.lastModified) && Objects.equals(title, article.title) &&
                Objects.equals(text, article.text) && Objects.equals(image, article.image) && Objects.equals(kind, article.kind) &&
                Objects.equals(category, article.category) && Objects.equals(categoryUrl, article.categoryUrl) &&
                Objects.equals(category2, article.category2) && Objects.equals(categoryUrl2, article.categoryUrl2);
    }

    public String getImage() {
        return image;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal articles get equal hashes; the
        // varargs call boxes importance.
        return Objects.hash(id, index, url, amp, rank, date, dateFrom, dateTo, createdAt, sphereTitle, sphereId, importance, lastModified, title, text, image, kind, category, categoryUrl, category2, categoryUrl2);
    }

    public String getUrl() {
        return url;
    }
}
