/*
 * Shows saved game history records from a Realm collection in a RecyclerView and lets the user
 * delete one by long-pressing its row. Each row is inflated into an ItemHolder whose views
 * ButterKnife binds. onBindViewHolder then loads the record's image with Glide and fills in the
 * grid size, the play time and the tgl text. A long press opens a confirmation dialog, and its yes
 * button deletes the matching record in a transaction on the Realm the constructor opened.
 */
package com.valnovo.animepuzzle.adapter;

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

import com.valnovo.animepuzzle.R;
import com.valnovo.animepuzzle.model.GameHistory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class GameHIstoryAdapter extends RealmRecyclerViewAdapter<GameHistory, RecyclerView.ViewHolder> {
    OrderedRealmCollection<GameHistory> items;
    private static final int ITEM = 0;
    Realm realm;
    private final View parentView;

    /**
     * Keeps its own reference to the collection, which the item count, binding and deletion all
     * read, and opens the default Realm that deletes run on.
     */
    public GameHIstoryAdapter(@Nullable OrderedRealmCollection<GameHistory> data, boolean autoUpdate, View view) {
        super(data, autoUpdate);
        this.items = data;
        this.realm = Realm.getDefaultInstance();
        this.parentView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_history, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            final GameHistory item = items.get(position);
            Glide.with(parentView.getContext())
                    .load(item.getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loading_image)
                            .error(R.drawable.loading_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(itemHolder.imgItem);
            // The stored time is in seconds, so 125 gives 2 and 5 and shows as 02:05. Past 99
            // minutes the minute part just grows, so 6000 shows as 100:00.
            int curminute = item.getTime() / 60;
            int cursecond = item.getTime() % 60;
            String curTimeString = String.format("%02d:%02d", curminute, cursecond);
            // Shows the level as a square grid size, so level 3 reads 3 x 3.
            itemHolder.txtLevel.setText(item.getLevel() + " x " + item.getLevel());
            itemHolder.txtTime.setText(curTimeString);
            itemHolder.txtTgl.setText(item.getTgl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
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

        public ItemHolder(final View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
            // The whole row reacts to long presses, not just the image.
            itemView.setOnLongClickListener(this);
        }



        @Override
        public boolean onLongClick(View v) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("Delete Game History")
                    .setMessage("Are you sure you want to delete this game history?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The record is read only when yes is tapped, using the holder's
                            // current adapter position, so it follows any shift in the list since
                            // the dialog opened.
                            final GameHistory data = items.get(getAdapterPosition());
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Re-queries by id inside the transaction so the object
                                    // deleted belongs to that transaction's Realm. With autoUpdate
                                    // on, removing it from the live results refreshes the list.
                                    GameHistory dataHis = realm.where(GameHistory.class)
                                            .equalTo("id", data.getId())
                                            .findFirst();
                                    dataHis.deleteFromRealm();
                                }
                            });
                        }})
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // do nothing
                        }})
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            // Returning false leaves the long press unconsumed, so the view's own long-click
            // handling still runs.
            return false;
        }
    }
}
