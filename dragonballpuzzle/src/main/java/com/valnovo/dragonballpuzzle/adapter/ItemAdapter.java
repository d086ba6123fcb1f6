/*
 * Holds the caller's list of pictures and null loading rows, and a scroll listener asks for the
 * next page once the last row is visible. The loading flag blocks further requests from the first
 * ask until the caller calls setLoaded, so a page that never arrives stops all paging. Rows are
 * chosen by getItemViewType: nulls become a progress bar, other items a picture that opens
 * PuzzleActivity.
 */
package com.valnovo.dragonballpuzzle.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.activity.PuzzleActivity;
import com.valnovo.dragonballpuzzle.model.CategoryFile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows a page of pictures (CategoryFile) in a grid and asks its OnLoadMoreListener for the next
 * page when the user scrolls to the last row. A null item is the loading row. Tapping a picture
 * opens the puzzle with it.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0, VIEW_LOADING = 2;
    /**
     * The caller's list, not a copy; every change made here is followed by the matching notify
     * call.
     */
    private final List<Object> items;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public ItemAdapter(List<Object> items, RecyclerView recyclerView, String fragmentName) {
        this.items = items;
        // The cast requires a GridLayoutManager to be set on the view before the adapter is built.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll asks, so no page is asked for during a layout pass.
                if (dy > 0 && !ItemAdapter.this.loading && ItemAdapter.this.onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    ItemAdapter.this.loading = true;
                    ItemAdapter.this.onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        this.loading = false;
    }

    public void addLoadingItem() {
        addItem(null);
    }

    /**
     * Does nothing on an empty list or when the last row is a picture.
     */
    public void removeLoadingItem() {
        int last = this.items.size() - 1;
        if (last >= 0 && this.items.get(last) == null) {
            this.items.remove(last);
            notifyItemRemoved(last);
        }
    }

    public void addItem(Object item) {
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The picture layout's root must be an ImageView, since binding casts itemView to one.
        View view = viewType == VIEW_LOADING ? new ProgressBar(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_LOADING) {
            return;
        }
        // Every non-null item must be a CategoryFile, or this cast throws.
        final CategoryFile item = (CategoryFile) this.items.get(position);
        Glide.with(holder.itemView.getContext())
                .load(item.getUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.loading_image))
                .into((ImageView) holder.itemView);
        // Set on every bind, so a recycled view opens its current picture.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PuzzleActivity.class);
                // PuzzleActivity reads this extra as its picture address.
                intent.putExtra("url", item.getUrl());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
