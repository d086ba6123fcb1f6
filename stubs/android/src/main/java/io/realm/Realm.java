package io.realm;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm, whose native library cannot load on the JVM: one in-memory store that keeps
 * its objects for the life of the process. Holds only the members the apps call.
 */
public class Realm {
    private static final Realm DEFAULT = new Realm();
    static final List<RealmObject> objects = new CopyOnWriteArrayList<>();
    static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /** Runs the transaction, then tells every auto-updating adapter that the data changed. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }
}
