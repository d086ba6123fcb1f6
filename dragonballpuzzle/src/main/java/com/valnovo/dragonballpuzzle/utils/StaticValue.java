/*
 * Holds app-wide constants: the API base URL, the SharedPreferences file name and keys, and
 * fragment tags.
 */
package com.valnovo.dragonballpuzzle.utils;

public class StaticValue {

    /**
     * Not final, so code can reassign it at runtime; Retrofit requires a base URL to end with a
     * slash.
     */
    public static String BASE_URL = "http://api.content-host.example/";

    public static final String FAVORITE_ITEM = "pref_favorite_item";

    public static final String SP_NAME = "puzzle_sp";

    public static final String SP_LEVEL = "level";

    public static final String FRAGMENT_TAG_MAIN = "fragment_tag_main";
    public static final String FRAGMENT_TAG_CATEGORY = "fragment_tag_category";
    public static final String FRAGMENT_TAG_FAVORITE = "fragment_tag_favorite";
    public static final String FRAGMENT_TAG_HISTORY = "fragment_tag_history";
    public static final String FRAGMENT_TAG_MY_GALLERY = "fragment_tag_my_gallery";
}
