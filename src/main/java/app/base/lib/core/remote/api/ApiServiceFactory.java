package app.base.lib.core.remote.api;

/**
 * Gives the session id that API requests carry.
 */
public interface ApiServiceFactory {

    String getSessionId();
}
