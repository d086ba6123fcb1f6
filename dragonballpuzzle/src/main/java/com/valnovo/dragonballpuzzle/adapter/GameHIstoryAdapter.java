/*
 * Shows stored game history records in a RecyclerView, one row per record, and lets a long press
 * delete a record from Realm after the user confirms. The constructor gives the same collection to
 * the Realm base adapter and keeps it in items. onBindViewHolder, getItemCount and the delete
 * handler all read items by position. Each row is inflated in onCreateViewHolder and bound through
 * ButterKnife in ItemHolder. onBindViewHolder then fills it with the record's image, level,
 * elapsed time and txtTgl text.
 */
package com.valnovo.dragonballpuzzle.adapter;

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

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.model.GameHistory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class GameHIstoryAdapter extends RealmRecyclerViewAdapter<GameHistory, RecyclerView.ViewHolder> {

    private static final int ITEM = 0;

    private final View parentView;

    OrderedRealmCollection<GameHistory> items;
    Realm realm;

    /**
     * autoUpdate goes to the Realm base adapter, which uses it to decide whether to refresh rows
     * when the collection changes.
     */
    public GameHIstoryAdapter(@Nullable OrderedRealmCollection<GameHistory> data, boolean autoUpdate, View view){
        super(data, autoUpdate);
        items = data;
        // This default Realm instance is kept for the adapter's lifetime and used by the
        // long-press delete transaction.
        realm = Realm.getDefaultInstance();
        // parentView only supplies the Context for Glide image loads.
        parentView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_history, parent, false);
        return new GameHIstoryAdapter.ItemHolder(view);
    }

    /**
     * Every position reports ITEM, matching onCreateViewHolder, which always builds an ItemHolder.
     */
    @Override
    public int getItemViewType(int position){
        return ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The check guards the cast; since only ItemHolder is ever created, it passes for every
        // row.
        if (holder instanceof GameHIstoryAdapter.ItemHolder){

            GameHIstoryAdapter.ItemHolder itemHolder = (ItemHolder) holder;

            GameHistory item = items.get(position);
            // Shows loading_image while the record's URL loads and again if loading fails, and
            // caches both source and transformed images on disk.
            Glide.with(parentView.getContext())
                    .load(item.getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loading_image)
                            .error(R.drawable.loading_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(itemHolder.imgItem);

            // Time is in seconds and is split into zero-padded minutes and seconds, so 125 becomes
            // 02:05; minutes are not capped, so 3725 shows 62:05.
            int curminute = item.getTime() / 60;
            int cursecond = item.getTime() % 60;
            String curTimeString = String.format("%02d:%02d",curminute,cursecond);

            // The level is printed on both sides of an x, so level 4 reads "4 x 4".
            itemHolder.txtLevel.setText(String.valueOf(item.getLevel()) + " x " + String.valueOf(item.getLevel()));
            itemHolder.txtTime.setText(curTimeString);
            itemHolder.txtTgl.setText(item.getTgl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        private View view;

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
            view = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnLongClickListener(this);
        }

        /**
         * Deletion happens only from the positive button; returning false reports the long click
         * as not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("Delete Game History")
                    .setMessage("Are you sure you want to delete this game history?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the button is pressed, not when the dialog
                            // opened, and the record's id is captured before the transaction
                            // starts.
                            final GameHistory data = items.get(getAdapterPosition());
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The record is looked up again by id on the transaction's own
                                    // Realm and deleted there.
                                    GameHistory item = realm.where(GameHistory.class)
                                            .equalTo("id", data.getId())
                                            .findFirst();
                                    item.deleteFromRealm();
                                }
                            });
                        }})
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }})
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

            return false;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
