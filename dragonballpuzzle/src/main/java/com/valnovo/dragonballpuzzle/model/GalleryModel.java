package com.valnovo.dragonballpuzzle.model;

import java.util.ArrayList;

/**
 * A named group of pictures: a device folder, or a content server category.
 */
public class GalleryModel {
    private String folderPath;
    private ArrayList<String> imagePath = new ArrayList<String>();

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<String> getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }
}
