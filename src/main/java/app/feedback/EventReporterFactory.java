/*
 * Dagger factory that builds a new EventReporter on each get(), taking the repository from the
 * provider at that moment; newInstance builds one directly from a given repository.
 */
package app.feedback;

import javax.inject.Provider;

import app.chat.repository.WebsocketSessionRepository;

public final class EventReporterFactory implements dagger.internal.Factory<EventReporter> {
    private final Provider<WebsocketSessionRepository> provider;

    public EventReporterFactory(Provider<WebsocketSessionRepository> provider) {
        this.provider = provider;
    }

    public static EventReporterFactory create(Provider<WebsocketSessionRepository> provider) {
        return new EventReporterFactory(provider);
    }

    public static EventReporter newInstance(WebsocketSessionRepository userRepository) {
        return new EventReporter(userRepository);
    }

    @Override
    public EventReporter get() {
        return newInstance(provider.get());
    }
}
