package com.valnovo.dragonballpuzzle.model;

/**
 * One picture in a grid: its URL or file path and the category or folder it came from.
 */
public class CategoryFile {
    private String categoryName;
    private String url;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
