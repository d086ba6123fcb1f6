/*
 * Plays the looping background track when the music setting is on. The playback position is kept
 * in PuzzleApplication's length, so a new AudioPlayer for another screen continues where the last
 * one paused. stopMusic saves the position, and startMusic or resumeMusic seek back to it.
 */
package com.valnovo.dragonballpuzzle.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.valnovo.dragonballpuzzle.PuzzleApplication;
import com.valnovo.dragonballpuzzle.R;

public class AudioPlayer {
    private MediaPlayer mp;

    public int length = 0;

    Context context;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void startMusic() {
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if(prefMusic) {
            try {
                length = PuzzleApplication.getInstance().length;
                // Any earlier player is released before a new one is created, so one AudioPlayer
                // never holds two.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.backsound);
                mp.setLooping(true);
                // A saved position of 0 starts the track from the beginning; any other value seeks
                // there first.
                if( length == 0){
                    mp.start();
                } else {
                    mp.seekTo(length);
                    mp.start();
                }
            } catch (Exception e) {
                Log.e("Audio Player", e.getMessage());
            }
        }
    }

    public void resumeMusic() {
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if(prefMusic) {
            try {
                if (mp != null) {
                    // Only a paused player is moved to the saved position, so calling this while
                    // music plays changes nothing.
                    if(!mp.isPlaying()) {
                        length = PuzzleApplication.getInstance().length;
                        mp.seekTo(length);
                        mp.start();
                    }
                } else {
                    startMusic();
                }
            } catch (Exception e) {
                Log.e("Audio Player", e.getMessage());
            }
        }
    }

    /**
     * Runs regardless of the setting. With music off no player exists, so the saved position is
     * left as it was.
     */
    public void stopMusic() {
        try {
            if (mp != null) {
                mp.pause();
                length = mp.getCurrentPosition();
                PuzzleApplication.getInstance().length = length;
            }
        } catch (Exception e) {
            Log.e("Audio Player", e.getMessage());
        }
    }

}
