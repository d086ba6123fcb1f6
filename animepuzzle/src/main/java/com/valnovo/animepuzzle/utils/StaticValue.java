/*
 * Shared constants: the SP_NAME and SP_LEVEL strings, the base address for the Retrofit service,
 * tag strings for five fragments, and the FAVORITE_ITEM key.
 */
package com.valnovo.animepuzzle.utils;

public class StaticValue {
    public static final String SP_NAME = "puzzle_sp";
    public static final String SP_LEVEL = "level";
    /**
     * Unlike the other fields this one is not final, so it can be reassigned at runtime. Any new
     * value must be set before a client is built from it.
     */
    public static String BASE_URL = "http://api.content-server.example/";
    public static final String FRAGMENT_TAG_MY_GALLERY = "fragment_tag_my_gallery";
    public static final String FRAGMENT_TAG_MAIN = "fragment_tag_main";
    public static final String FRAGMENT_TAG_CATEGORY = "fragment_tag_category";
    public static final String FRAGMENT_TAG_HISTORY = "fragment_tag_history";
    public static final String FRAGMENT_TAG_FAVORITE = "fragment_tag_favorite";
    public static final String FAVORITE_ITEM = "pref_favorite_item";
}
