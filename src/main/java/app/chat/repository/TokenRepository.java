/*
 * Stores a push token and checks a given API token.
 */
package app.chat.repository;

public interface TokenRepository {
    void store(String pushToken);

    boolean check(String apiToken);
}
