// Stand-in for Realm's model base class (see Realm.java): objects stay plain Java objects here.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
