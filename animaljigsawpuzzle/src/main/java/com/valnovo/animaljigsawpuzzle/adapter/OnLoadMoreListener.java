/*
 * Declares a single callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.valnovo.animaljigsawpuzzle.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
