/*
 * Base parameters for paged requests: the requested page, a fixed page size of 10, and skip_stat.
 */
package app.network.search.request.base;

import core.network.request.ParamsRequest;

public class PagedRequest extends ParamsRequest {

    public PagedRequest(int page) {
        put("page", page);
        put("pagesize", 10);
        put("skip_stat", 6);
    }
}
