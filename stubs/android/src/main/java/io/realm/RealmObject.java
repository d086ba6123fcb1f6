package io.realm;

/** Stand-in for Realm's RealmObject: an object kept in the in-memory Realm. */
public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.objects.remove(this);
    }
}
