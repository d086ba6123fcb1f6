package com.valnovo.dragonballpuzzle.model;

import java.util.ArrayList;

/**
 * One category of the content server's picture list, with its pictures' URLs.
 */
public class ItemModel {
    private String category;
    private ArrayList<String> images;

    public String getCategory() {
        return this.category;
    }

    public ArrayList<String> getImages() {
        return this.images;
    }
}
