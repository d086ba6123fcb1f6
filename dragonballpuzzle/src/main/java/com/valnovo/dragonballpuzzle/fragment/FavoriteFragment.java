/*
 * Loads the favorites from preferences instead of the content server. It builds one group named
 * after the favorites menu item, holding every path saved under FAVORITE_ITEM, then pages it into
 * the grid the same way as Home's pictures.
 */
package com.valnovo.dragonballpuzzle.fragment;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.model.GalleryModel;
import com.valnovo.dragonballpuzzle.utils.StaticValue;
import com.valnovo.dragonballpuzzle.utils.TinyDB;

/**
 * Favorites: the pictures the player marked in the puzzle, paged as on Home.
 */
public class FavoriteFragment extends MainFragment {

    @Override
    void loadItems() {
        GalleryModel favorites = new GalleryModel();
        favorites.setFolderPath(getString(R.string.navigation_menu_favorites));
        favorites.setImagePath(TinyDB.getInstance(this.context).getListString(StaticValue.FAVORITE_ITEM));
        this.galleryItemList.add(favorites);
        showItems();
    }
}
