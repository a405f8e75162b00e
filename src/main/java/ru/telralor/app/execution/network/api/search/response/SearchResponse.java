/*
 * Search reply whose "results" array is read as Article items, alongside query info.
 */
package ru.telralor.app.execution.network.api.search.response;

import app.data.feed.Article;
import ru.telralor.app.execution.network.api.search.response.base.ResultsEnvelope;

public class SearchResponse extends ResultsEnvelope<Article> {
}
