// Part of the local replacement of the app's servers (see LocalServer): the CRM webhook
// (app.crm.api.CrmDealApi). Deals are kept in the store's list "deals" with the posted fields.
package server;

import com.google.gson.JsonObject;

final class CrmHandler {
    private CrmHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        routes.post("/rest/{user}/{token}/crm.deal.add", request -> {
            JsonObject fields = new JsonObject();
            request.form.forEach((key, value) -> {
                if (key.startsWith("fields[") && key.endsWith("]")) fields.addProperty(key.substring(7, key.length() - 1), value);
            });
            if (!fields.has("TITLE") || fields.get("TITLE").getAsString().isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "ERROR_CORE");
                error.addProperty("error_description", "Не указано название сделки");
                return Http.json(400, error);
            }
            long id = store.nextId();
            fields.addProperty("ID", id);
            store.add("deals", fields);
            JsonObject reply = new JsonObject();
            reply.addProperty("result", id);
            return Http.json(reply);
        });
        routes.get("/rest/{user}/{token}/crm.deal.get", request -> {
            JsonObject deal = store.find("deals", "ID", String.valueOf(request.query("id")));
            JsonObject reply = new JsonObject();
            reply.add("result", deal);
            return deal == null ? Http.json(404, reply) : Http.json(reply);
        });
    }
}
