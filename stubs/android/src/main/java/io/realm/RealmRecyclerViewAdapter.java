/*
 * Refreshes whole with notifyDataSetChanged after any transaction, where Realm's adapter listens
 * to its own collection and sends item-level changes.
 */
package io.realm;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for Realm's RealmRecyclerViewAdapter: with autoUpdate set, it refreshes after every
 * transaction while it is attached to a RecyclerView.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate) {
            Realm.changeListeners.add(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Realm.changeListeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
