// Part of the local replacement of the app's servers (see LocalServer): the site search API
// (app.network.search.RxSearchApi, base R.string.config_search_api_url). Articles are held in the
// store's list "articles" (app.data.feed.Article objects); every query searched is counted in
// "search_log" ({query, count}), and the top queries are the most counted ones.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.ChatHandler.string;
import static server.PortalHandler.toArray;

final class SearchHandler {
    static final int TOP = 10;

    private SearchHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        routes.get("/frontend/api/v1/search/mobile_common", request -> {
            String query = String.valueOf(request.query("q")).trim();
            int page = request.query("page") == null ? 1 : Math.max(1, Integer.parseInt(request.query("page")));
            int size = request.query("pagesize") == null ? 10 : Integer.parseInt(request.query("pagesize"));
            count(store, query);
            String[] words = query.toLowerCase(Locale.ROOT).split("\\s+");
            List<JsonObject> found = store.where("articles", a -> {
                String text = (string(a, "title") + " " + string(a, "text")).toLowerCase(Locale.ROOT);
                for (String w : words) if (!text.contains(w)) return false;
                return true;
            });
            int from = Math.min(found.size(), (page - 1) * size);
            JsonObject info = new JsonObject();
            info.addProperty("fuzzy", 0);
            info.addProperty("query", query);
            info.addProperty("query_orig", query);
            info.addProperty("query_primordial", query);
            info.addProperty("status", found.isEmpty() ? "empty" : "ok");
            JsonObject reply = new JsonObject();
            reply.add("info", info);
            reply.add("results", toArray(found.subList(from, Math.min(found.size(), from + size))));
            return Http.json(reply);
        });
        routes.get("/suggest/ais/api/topw/serp", request -> {
            List<JsonObject> log = store.list("search_log");
            log.sort(Comparator.comparingInt((JsonObject q) -> q.get("count").getAsInt()).reversed());
            JsonArray queries = new JsonArray();
            log.subList(0, Math.min(TOP, log.size())).forEach(q -> queries.add(q.get("query")));
            JsonArray data = new JsonArray();
            data.add(queries);
            return status(data);
        });
        // Suggests: searched queries and article titles that start with the text typed.
        routes.get("/suggest/ais/api/suggests/serp/{text}", request -> {
            String text = request.var("text").toLowerCase(Locale.ROOT).trim();
            List<String> names = new ArrayList<>();
            for (JsonObject q : store.list("search_log")) add(names, string(q, "query"), text);
            for (JsonObject a : store.list("articles")) add(names, string(a, "title"), text);
            JsonArray data = new JsonArray();
            for (String name : names.subList(0, Math.min(TOP, names.size()))) {
                JsonObject choice = new JsonObject();
                choice.addProperty("name", name);
                data.add(choice);
            }
            return status(data);
        });
    }

    private static void add(List<String> names, String candidate, String text) {
        if (candidate != null && candidate.toLowerCase(Locale.ROOT).startsWith(text) && !names.contains(candidate)) names.add(candidate);
    }

    private static synchronized void count(Store store, String query) {
        if (query.isEmpty()) return;
        JsonObject logged = store.find("search_log", "query", query);
        if (logged == null) {
            logged = new JsonObject();
            logged.addProperty("query", query);
            logged.addProperty("count", 0);
            store.add("search_log", logged);
        }
        logged.addProperty("count", logged.get("count").getAsInt() + 1);
    }

    private static Http.Reply status(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.add("data", data);
        return Http.json(reply);
    }
}
