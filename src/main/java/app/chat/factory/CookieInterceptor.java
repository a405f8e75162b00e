/*
 * Listens for new engine.io transports and hooks their header events. Every outgoing request gets
 * a Host header set to the config provider's getButtonText() value, plus the stored cookies once
 * they have been captured. Cookies come from the first response that carries set-cookie and are
 * not replaced afterwards.
 */
package app.chat.factory;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Интерсептор, позволяющий добавить к каждому запросу в headers нужный host,
 * а также сделать сессии между запросами
 */
public final class CookieInterceptor implements Emitter.Listener {

    /**
     * Null until a response with set-cookie arrives; shared by every transport this interceptor
     * has seen.
     */
    private List<String> cookies;

    @Override
    public void call(Object... args) {
        final Transport transport = (Transport) args[0];

        transport.on("requestHeaders", (headerArgs) -> {
            Map<String, List<String>> headers = (Map<String, List<String>>) headerArgs[0];
            ArrayList<String> hostValues = new ArrayList<>();
            hostValues.add(MosruApp.getAppComponent().configProvider().getButtonText());
            headers.put("Host", hostValues);
            // modify request headers
            if (cookies != null) {
                headers.put("Cookie", cookies);
            }
        });
        transport.on("responseHeaders", (headerArgs) -> {
            // access response headers
            Map<String, List<String>> headers = (Map<String, List<String>>) headerArgs[0];
            // A response without set-cookie leaves the field null, so a later response can still
            // fill it.
            if (cookies == null) {
                cookies = headers.get("set-cookie");
            }
        });
    }
}
