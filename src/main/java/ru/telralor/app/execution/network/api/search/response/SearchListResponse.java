/*
 * Status-wrapped reply whose "data" field holds a list of Choice items.
 */
package ru.telralor.app.execution.network.api.search.response;

import app.data.feed.Choice;
import ru.telralor.app.execution.network.api.search.response.base.ListResponse;

public class SearchListResponse extends ListResponse<Choice> {
}
