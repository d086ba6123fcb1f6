/*
 * Realm-stored record of one played game: a required integer primary key plus the image url, time,
 * level and a text field tgl.
 */
package com.valnovo.animaljigsawpuzzle.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class GameHistory extends RealmObject {

    @PrimaryKey
    @Required
    private Integer id;
    private String url;
    private Integer time, level;
    private String tgl;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The int getters unbox Integer fields, so reading time or level before it is set throws a
     * NullPointerException.
     */
    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTgl() {
        return this.tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
