package com.valnovo.animalpuzzle.fragment;

import com.valnovo.animalpuzzle.R;
import com.valnovo.animalpuzzle.model.GalleryModel;
import com.valnovo.animalpuzzle.utils.StaticValue;
import com.valnovo.animalpuzzle.utils.TinyDB;

/**
 * Favorites: the pictures the player marked in the puzzle, paged as on Home.
 */
public class FavoriteFragment extends MainFragment {

    @Override
    void loadItems() {
        GalleryModel favorites = new GalleryModel();
        favorites.setFolderPath(getString(R.string.navigation_menu_favorites));
        favorites.setImagePath(TinyDB.getInstance(context).getListString(StaticValue.FAVORITE_ITEM));
        galleryItemList.add(favorites);
        showItems();
    }
}
