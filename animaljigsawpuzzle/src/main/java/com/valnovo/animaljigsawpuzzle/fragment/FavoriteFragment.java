/*
 * Replaces Home's network request with a single folder built from the favorite paths stored in
 * TinyDB. It then builds the grid through the same paging path.
 */
package com.valnovo.animaljigsawpuzzle.fragment;

import com.valnovo.animaljigsawpuzzle.R;
import com.valnovo.animaljigsawpuzzle.model.GalleryModel;
import com.valnovo.animaljigsawpuzzle.utils.StaticValue;
import com.valnovo.animaljigsawpuzzle.utils.TinyDB;

/**
 * Favorites: the pictures the player marked in the puzzle, paged as on Home.
 */
public class FavoriteFragment extends MainFragment {

    @Override
    void loadItems() {
        GalleryModel favorites = new GalleryModel();
        // The folder is named with the favorites menu label.
        favorites.setFolderPath(getString(R.string.navigation_menu_favorites));
        favorites.setImagePath(TinyDB.getInstance(context).getListString(StaticValue.FAVORITE_ITEM));
        galleryItemList.add(favorites);
        showItems();
    }
}
