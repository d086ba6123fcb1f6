/*
 * Builds the history screen without a layout file. The fragment's view is a vertical RecyclerView
 * whose adapter reads every GameHistory row from the default Realm, sorted by id descending so the
 * game with the highest id comes first.
 */
package com.valnovo.dragonballpuzzle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.dragonballpuzzle.adapter.GameHIstoryAdapter;
import com.valnovo.dragonballpuzzle.model.GameHistory;

import io.realm.Realm;
import io.realm.Sort;

/**
 * History: the finished games from Realm, newest first. The list follows deletions by itself.
 */
public class GameHistoryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView itself is returned as the fragment's view, so callers reach the list
        // through getView().
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new GameHIstoryAdapter(
                Realm.getDefaultInstance().where(GameHistory.class).sort("id", Sort.DESCENDING).findAll(),
                true, recyclerView));
        return recyclerView;
    }
}
