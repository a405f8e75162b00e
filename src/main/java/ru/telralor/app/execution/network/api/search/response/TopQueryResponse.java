/*
 * Status-wrapped reply whose "data" field holds a list of DefaultList items.
 */
package ru.telralor.app.execution.network.api.search.response;

import app.data.feed.DefaultList;
import ru.telralor.app.execution.network.api.search.response.base.ListResponse;

public class TopQueryResponse extends ListResponse<DefaultList> {

}
