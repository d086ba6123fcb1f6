/*
 * Binds Realm GameHistory records to list rows: each row shows its picture through Glide, the
 * level as a square size, the time as minutes and seconds, and the stored date text. A long press
 * opens a confirmation dialog, and its yes button looks up the record's id at the holder's current
 * position and deletes that record inside a Realm transaction. With autoUpdate true, the
 * superclass follows the collection's changes, so the deleted row leaves the list without any
 * notify call here.
 */
package com.valnovo.animaljigsawpuzzle.adapter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.animaljigsawpuzzle.R;
import com.valnovo.animaljigsawpuzzle.model.GameHistory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

/**
 * The finished games from Realm: picture, "n x n", mm:ss and date. A long press asks, then deletes
 * the row.
 */
public class GameHIstoryAdapter extends RealmRecyclerViewAdapter<GameHistory, GameHIstoryAdapter.ItemHolder> {
    /**
     * This is the same collection handed to the superclass, so positions used here and in the
     * superclass refer to the same records.
     */
    private final OrderedRealmCollection<GameHistory> items;

    public GameHIstoryAdapter(@Nullable OrderedRealmCollection<GameHistory> data, boolean autoUpdate) {
        super(data, autoUpdate);
        this.items = data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        GameHistory item = items.get(position);
        Glide.with(holder.itemView.getContext())
                .load(item.getUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.loading_image))
                .into(holder.imgItem);
        // The level is used for both sides, so level 4 shows "4 x 4".
        holder.txtLevel.setText(item.getLevel() + " x " + item.getLevel());
        // Time is in seconds and is split into minutes and the remainder, so 125 shows "02:05".
        // %02d only pads, so 6000 shows "100:00". Locale.US keeps plain ASCII digits on every
        // device locale.
        holder.txtTime.setText(String.format(Locale.US, "%02d:%02d", item.getTime() / 60, item.getTime() % 60));
        holder.txtTgl.setText(item.getTgl());
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.img_item)
        ImageView imgItem;
        @BindView(R.id.txt_level)
        TextView txtLevel;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_tgl)
        TextView txtTgl;

        public ItemHolder(View itemView) {
            super(itemView);
            // The holder is its own long-click listener, so onLongClick can read
            // getAdapterPosition and the shared items list.
            ButterKnife.bind(this, itemView);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("Delete Game History")
                    .setMessage("Are you sure you want to delete this game history?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when yes is tapped, not when the dialog opened,
                            // so the id belongs to whatever row sits there at that moment.
                            final int id = items.get(getAdapterPosition()).getId();
                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.where(GameHistory.class).equalTo("id", id).findFirst().deleteFromRealm();
                                }
                            });
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }
}
