package com.valnovo.dragonballpuzzle;

import android.app.Application;
import android.preference.PreferenceManager;

import com.valnovo.dragonballpuzzle.utils.StaticValue;

import io.realm.Realm;

/**
 * The app's process-wide state: the background music's paused position, and the settings'
 * defaults (music on, level 3) written once on first start.
 */
public class PuzzleApplication extends Application {
    private static PuzzleApplication instance;

    public int length = 0;

    public static PuzzleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        PreferenceManager.setDefaultValues(this, StaticValue.SP_NAME, MODE_PRIVATE, R.xml.setting, false);
    }
}
