/*
 * Gives callers a ready CatalogApi without exposing how it is built.
 */
package app.network.catalog;

public interface CatalogApiProvider {

    CatalogApi api();
}
