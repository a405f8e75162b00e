/*
 * Receives a request's outcome: parsed data, or an error code and message.
 */
package app.sdk.config;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(Integer errorCode, String errorMessage);

}
