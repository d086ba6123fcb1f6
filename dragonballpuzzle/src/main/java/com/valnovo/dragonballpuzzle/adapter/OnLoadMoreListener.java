/*
 * Callback a listener implements to be told to load more items.
 */
package com.valnovo.dragonballpuzzle.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
