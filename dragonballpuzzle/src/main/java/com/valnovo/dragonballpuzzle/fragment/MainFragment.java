/*
 * Fetches the picture list from the content server asynchronously and turns each category into a
 * GalleryModel appended to the shared galleryItemList. It then calls showItems, which subclasses
 * override: here it builds the grid directly, and CategoryFragment fills the spinner instead.
 * FavoriteFragment replaces loadItems with a preferences read. onCreateView must run first, since
 * it binds the views and sets the context that loadItems and the grid use.
 */
package com.valnovo.dragonballpuzzle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.model.GalleryModel;
import com.valnovo.dragonballpuzzle.model.ItemModel;
import com.valnovo.dragonballpuzzle.utils.StaticFunction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the content server's pictures, every category, paged in the grid the way My Gallery pages
 * the device's. Each category is kept as one of My Gallery's folders.
 */
public class MainFragment extends MyGalleryFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Does not call the parent's onCreateView, so no storage permission is requested and no
        // device scan starts from here.
        View view = inflater.inflate(R.layout.fragment_my_gallery_main, container, false);
        ButterKnife.bind(this, view);
        this.context = getActivity();
        this.spinnerFolder.setVisibility(View.GONE);
        loadItems();
        return view;
    }

    void loadItems() {
        StaticFunction.getItemService().getItem("valnovo", this.context.getPackageName())
                .enqueue(new Callback<List<ItemModel>>() {
                    @Override
                    public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                        // A missing body, as Retrofit gives for an error status, leaves the grid
                        // unbuilt.
                        if (response.body() == null) {
                            return;
                        }
                        for (ItemModel item : response.body()) {
                            GalleryModel category = new GalleryModel();
                            category.setFolderPath(item.getCategory());
                            category.setImagePath(item.getImages());
                            MainFragment.this.galleryItemList.add(category);
                        }
                        showItems();
                    }

                    @Override
                    public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                        // String.valueOf turns a null message into the text "null" for the log.
                        Log.e("MAIN_FRAGMENT", String.valueOf(t.getMessage()));
                    }
                });
    }

    void showItems() {
        initRecyclerView();
    }
}
