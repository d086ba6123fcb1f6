package com.valnovo.dragonballpuzzle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes the app's preferences file (StaticValue.SP_NAME), which the settings screen
 * writes too. A list is kept as one string joined with a separator.
 */
public class TinyDB {
    private static final String LIST_SEPARATOR = "‚‗‚";
    private final SharedPreferences preferences;

    private TinyDB(Context context) {
        this.preferences = context.getSharedPreferences(StaticValue.SP_NAME, Context.MODE_PRIVATE);
    }

    /** Android caches each preferences file, so a new wrapper per call is cheap. */
    public static TinyDB getInstance(Context context) {
        return new TinyDB(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public ArrayList<String> getListString(String key) {
        String joined = this.preferences.getString(key, "");
        return joined.isEmpty() ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(joined.split(LIST_SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> list) {
        this.preferences.edit().putString(key, TextUtils.join(LIST_SEPARATOR, list)).apply();
    }
}
