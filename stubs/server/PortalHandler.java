// Part of the local replacement of the app's servers (see LocalServer): the portal REST core
// (app.network.api.ApiService and its neighbours, base ContourPreferences.getFooter() /
// R.string.config_rest_url): main screen, users, news, catalogue, my home and water counters,
// covid link check, feedback, controls. Payments are in PaymentHandler, sign-in and profile in
// ProfileHandler.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PortalHandler {
    private PortalHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        // Feedback: themes held in "feedback_themes" ({title}); each sent form kept in "feedback".
        routes.get("/feedback/themes", request -> Http.json(array(store, "feedback_themes")));
        routes.post("/feedback", request -> {
            JsonObject form = request.jsonObject();
            if (ChatHandler.string(form, "description") == null || ChatHandler.string(form, "description").isEmpty()) {
                return Http.error(400, "Пустое сообщение");
            }
            form.addProperty("id", store.nextId());
            store.add("feedback", form);
            return Http.ok(true);
        });
    }

    static JsonArray array(Store store, String list) {
        JsonArray out = new JsonArray();
        store.list(list).forEach(out::add);
        return out;
    }
}
