/*
 * Dagger-style factory that builds a new ChatSocketClient on every get() by pulling one instance
 * from each of four providers and passing them to the constructor. create() and the constructor
 * only store the providers, so nothing is resolved until get() runs. newRequest() is the static
 * construction path and needs no providers.
 */
package app.chat.factory;

import app.chat.repository.WebsocketSessionRepository;
import app.data.chat.OfflineMethodHandler;
import app.di.AppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatModuleFactory implements Factory<ChatSocketClient> {
    private final Provider<OfflineMethodHandler> offlineHandler;

    private final Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializer;

    private final Provider<AppComponent> appComponent;

    private final Provider<WebsocketSessionRepository> repository;

    public ChatModuleFactory(Provider<OfflineMethodHandler> offlineHandler, Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializer, Provider<AppComponent> appComponent, Provider<WebsocketSessionRepository> repository) {
        this.offlineHandler = offlineHandler;
        this.serializer = serializer;
        this.appComponent = appComponent;
        this.repository = repository;
    }

    public static ChatModuleFactory create(Provider<OfflineMethodHandler> offlineHandler, Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializer, Provider<AppComponent> appComponent, Provider<WebsocketSessionRepository> repository) {
        return new ChatModuleFactory(offlineHandler, serializer, appComponent, repository);
    }

    /**
     * Argument order must match the ChatSocketClient constructor: handler, serializer, component,
     * repository.
     */
    public static ChatSocketClient newRequest(OfflineMethodHandler offlineHandler, ru.welveria.ovsa.execution.serialization.Serializer serializer, AppComponent appComponent, WebsocketSessionRepository repository) {
        return new ChatSocketClient(offlineHandler, serializer, appComponent, repository);
    }

    @Override
    public ChatSocketClient get() {
        // Each call resolves all four providers again and builds a new client, so sharing of the
        // dependencies depends only on the providers' own scoping.
        return newRequest(offlineHandler.get(), serializer.get(), appComponent.get(), repository.get());
    }
}
