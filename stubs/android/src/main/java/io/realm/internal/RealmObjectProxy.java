package io.realm.internal;

/** Stand-in for the interface of Realm's generated proxies; the in-memory Realm makes none. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
