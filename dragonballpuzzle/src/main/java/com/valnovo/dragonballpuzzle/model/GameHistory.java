/*
 * Defines a Realm-stored record with an id, tgl, url, time and level. Each public getter and
 * setter goes through a matching realmGet$ or realmSet$ method instead of touching the field. On a
 * plain instance those methods read and write the fields directly. A Realm proxy subclass can
 * override them so the same calls reach the database. The constructor prepares proxy instances and
 * leaves plainly created objects unmanaged.
 */
package com.valnovo.dragonballpuzzle.model;

import io.realm.GameHistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class GameHistory extends RealmObject implements GameHistoryRealmProxyInterface {

    /**
     * As the primary key and a required field, id must be non-null and unique among stored rows.
     */
    @PrimaryKey
    @Required
    private Integer id;
    private String tgl;
    private String url;
    private Integer time;
    private Integer level;

    public GameHistory() {
        // Only a proxy needs its object context injected; a plain new GameHistory() skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * These int getters unbox an Integer, so reading time or level before it was set throws a
     * NullPointerException.
     */
    public int getTime() {
        return realmGet$time();
    }

    public void setTime(int time) {
        realmSet$time(time);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public String getTgl() {
return realmGet$tgl();
}

public void setTgl(String tgl) {
realmSet$tgl(tgl);
}

public void setLevel(int level) {
realmSet$level(level);
}


    /**
     * The realmGet$ and realmSet$ methods below are the single access path for the fields.
     */
    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$tgl() {
        return tgl;
    }

    @Override
    public Integer realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$level(Integer value) {
        this.level = value;
    }

    @Override
    public void realmSet$tgl(String value) {
        this.tgl = value;
    }

    @Override
    public void realmSet$time(Integer value) {
        this.time = value;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }
}
