package app.feedback;

import i.a.a;

import app.chat.repository.WebsocketSessionRepository;

/**
 * Each get() builds a new EventReporter from whatever provider.get() returns at that moment, and
 * nothing is cached.
 */
public final class EventReporterFactory implements g.a.b<EventReporter> {
    private final a<WebsocketSessionRepository> provider;

    public EventReporterFactory(a<WebsocketSessionRepository> provider) {
        this.provider = provider;
    }

    public static EventReporterFactory create(a<WebsocketSessionRepository> provider) {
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
