/*
 * Gson model that wraps a nullable "total_rank" Double. Equality and hash depend only on that
 * value. MapLayer and MapObject rely on it, because they compare their rank fields through this
 * equals.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Rank {
    @SerializedName("total_rank")
    private Double totalRank;

    public final Double getTotalRank() {
        return totalRank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rank)) {
            return false;
        }
        Rank rank = (Rank) o;
        return Objects.equals(totalRank, rank.totalRank);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(totalRank);
    }

    @Override
    public String toString() {
        return "Rank(totalRank=" + totalRank + ")";
    }
}
