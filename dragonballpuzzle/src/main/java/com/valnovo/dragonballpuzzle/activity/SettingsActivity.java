/*
 * Shows a preference screen as a fragment filling the activity's content area, with no layout of
 * its own.
 */
package com.valnovo.dragonballpuzzle.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.utils.StaticValue;

/**
 * Music on or off and the puzzle level, kept in the preferences file that TinyDB reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set before the XML is loaded, so the preferences read and write the file named by
            // StaticValue.SP_NAME rather than the default one.
            getPreferenceManager().setSharedPreferencesName(StaticValue.SP_NAME);
            addPreferencesFromResource(R.xml.setting);
        }
    }
}
