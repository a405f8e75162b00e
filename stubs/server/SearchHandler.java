// Part of the local replacement of the app's servers (see LocalServer): the site search API
// (app.network.search.RxSearchApi, base R.string.config_search_api_url): search, top queries,
// suggests, all answered from the store's list "articles".
package server;

final class SearchHandler {
    private SearchHandler() {
    }

    static void register(Http.Routes routes, Store store) {
    }
}
