package com.valnovo.dragonballpuzzle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Category: Home's pictures with the category spinner shown; picking a category shows its
 * pictures.
 */
public class CategoryFragment extends MainFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.spinnerFolder.setVisibility(View.VISIBLE);
        return view;
    }

    /** Fills the spinner with "All" and the categories; its selection then fills the grid. */
    @Override
    void showItems() {
        getAllData();
    }
}
