/*
 * Realm model for one played game: an integer primary key, time, level, the tgl string and an
 * image url. Each field is read and written through a plain getter and setter.
 */
package com.valnovo.animepuzzle.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class GameHistory extends RealmObject {
    /**
     * Realm's primary key, marked required so it cannot be stored as null. The int setters box
     * values into these Integer fields, and the getters unbox them.
     */
    @PrimaryKey
    @Required
    private Integer id;
    private Integer time;
    private Integer level;
    private String tgl;
    private String url;

    public GameHistory() {

    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
