// Stands in for the accessor interface that Realm's annotation processor generates for
// app.model.key.KeyEntry (see Realm.java): the getters KeyEntry implements.
package io.realm;

public interface app_model_key_KeyEntryRealmProxyInterface {
    String realmGet$suffix();

    String realmGet$prefix();

    int realmGet$primaryKey();

    long realmGet$timestamp();

    long realmGet$expiry();
}
