/*
 * Search parameters: the paging values from PagedRequest, plus the query under q and a skip_stat
 * value written after the parent's.
 */
package app.network.search.request;

import app.network.search.request.base.PagedRequest;

public class SearchRequest extends PagedRequest {

    public SearchRequest(int page, String query) {
        super(page);
        put("q", query);
        put("skip_stat", "6");
    }
}
