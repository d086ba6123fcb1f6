package io.realm;

import java.util.List;

/** Stand-in for Realm's OrderedRealmCollection. */
public interface OrderedRealmCollection<E> extends List<E> {
}
