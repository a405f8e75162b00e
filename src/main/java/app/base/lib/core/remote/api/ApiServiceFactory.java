package app.base.lib.core.remote.api;

/**
 * Gives API clients the current chat session id.
 */
public interface ApiServiceFactory {
    String getSessionId();
}
