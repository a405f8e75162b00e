// Part of the local replacement of the app's servers (see LocalServer). Plain stand-ins, not
// rebuilt: the sign-in page (the registration_uri that /lorlavan/start hands out; it ends by
// navigating to the app's result_uri) and the card payment gateway (payments.example/emp, and the
// legacy card SDK host), which answers unpaid / declined every time.
package server;

import com.google.gson.JsonObject;

import java.util.UUID;

final class StandIns {
    /** The sign-in page: a form for the login, then back to the app's result_uri with a code. */
    static final String SIGN_IN_PATH = "/lorlavan/signin";

    private StandIns() {
    }

    static void register(Http.Routes routes, Store store) {
        routes.get(SIGN_IN_PATH, request -> Http.text(200, "text/html", "<html><body>"
                + "<form method=\"get\" action=\"" + SIGN_IN_PATH + "/done\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + html(request.query("state")) + "\">"
                + "<input name=\"login\" placeholder=\"Телефон или эл. почта\">"
                + "<button type=\"submit\">Войти</button></form></body></html>"));

        // Any login is let in: the page only stands for the real sign-in service.
        routes.get(SIGN_IN_PATH + "/done", request -> {
            String state = request.query("state");
            String login = request.query("login");
            if (state == null || store.find("auth_starts", "state", state) == null || login == null || login.isBlank()) {
                return Http.text(400, "text/html", "<html><body>Неверный запрос</body></html>");
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", UUID.randomUUID().toString());
            code.addProperty("state", state);
            code.addProperty("login", login.trim());
            store.add("auth_codes", code);
            return Http.empty(302).header("Location", ProfileHandler.RESULT_URI + "?code=" + code.get("code").getAsString() + "&state=" + state);
        });
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
