/*
 * Single-method contract for obtaining the ApiService; ApiClient implements it by returning the
 * proxy built at construction.
 */
package app.network.api;

public interface ApiProvider {

    ApiService getApi();
}
