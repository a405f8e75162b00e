package core.storage;

/**
 * A response that may come from the local cache instead of the server.
 */
public interface CacheableResponse {

    boolean isCached();
}
