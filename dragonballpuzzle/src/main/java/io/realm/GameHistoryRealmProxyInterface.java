/*
 * Declares matched get and set accessors for five stored values, named id, url, tgl, time and
 * level.
 */
package io.realm;

public interface GameHistoryRealmProxyInterface {
    /**
     * Integer, not int, so id, time and level may be null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$tgl();
    public void realmSet$tgl(String value);
    public Integer realmGet$time();
    public void realmSet$time(Integer value);
    public Integer realmGet$level();
    public void realmSet$level(Integer value);
}
