/*
 * Gson shape for a search reply: an "info" object describing how the query was handled, and a
 * "results" array of T.
 */
package ru.telralor.app.execution.network.api.search.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsEnvelope<T> {

    @SerializedName("info")
    private SearchInfo info;
    @SerializedName("results")
    private List<T> results;

    /**
     * Null when the reply has no "results" key; an empty array gives an empty list.
     */
    public List<T> getResults() {
        return results;
    }

    public static class SearchInfo {
        @SerializedName("fuzzy")
        private int fuzzy;
        @SerializedName("query")
        private String query;
        @SerializedName("query_orig")
        private String queryOrig;
        @SerializedName("status")
        private String status;
        @SerializedName("query_primordial")
        private String queryPrimordial;
    }
}
