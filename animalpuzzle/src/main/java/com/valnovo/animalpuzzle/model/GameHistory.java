/*
 * Realm-stored record of a played game: a required integer primary key plus time, level, image url
 * and a tgl string.
 */
package com.valnovo.animalpuzzle.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class GameHistory extends RealmObject {
    @PrimaryKey
    @Required
    private Integer id;
    /**
     * These are nullable boxed fields, but the getters return int, so unboxing a null time or
     * level throws NullPointerException.
     */
    private Integer time;
    private Integer level;
    private String url;
    private String tgl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLevel() {
        return level;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
