package io.realm;

import java.util.AbstractList;

/** Stand-in for Realm's RealmResults: a live view of a query's matches. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.list().get(index);
    }

    @Override
    public int size() {
        return query.list().size();
    }
}
