// Stand-in for Realm's managed-object proxy (see io/realm/Realm.java). The in-memory store keeps
// plain objects, so no class implements it here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
