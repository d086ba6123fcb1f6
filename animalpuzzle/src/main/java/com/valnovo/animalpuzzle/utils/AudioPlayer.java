/*
 * Plays the looping background track while the music setting is on, and keeps its position in
 * PuzzleApplication.length so that a later player continues from there. startMusic creates a
 * player and seeks to the saved position. resumeMusic restarts an existing paused player, or calls
 * startMusic when there is none. stopMusic pauses playback and saves the position.
 */
package com.valnovo.animalpuzzle.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.valnovo.animalpuzzle.PuzzleApplication;
import com.valnovo.animalpuzzle.R;

public class AudioPlayer {
    Context context;
    private MediaPlayer mp;
    /**
     * Playback position in milliseconds, mirrored to PuzzleApplication.length by stopMusic.
     */
    public int length = 0;

    public AudioPlayer(Context context) {
        this.context = context;
    }


    public void startMusic() {
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if (prefMusic) {
            try {
                length = PuzzleApplication.getInstance().length;
                // Each call creates a new MediaPlayer; a player already held in mp is replaced
                // without being stopped.
                mp = MediaPlayer.create(context, R.raw.backsound);
                mp.setLooping(true);
                // A saved position of 0 starts from the beginning; otherwise playback seeks to
                // where stopMusic last paused.
                if (length == 0) {
                    mp.start();
                } else {
                    mp.seekTo(length);
                    mp.start();
                }

            } catch (Exception e) {
                android.util.Log.e("Audio Player", e.getMessage());
            }
        }
    }

    public void resumeMusic() {

        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if (prefMusic) {
            try {
                if (mp != null) {
                    if (!mp.isPlaying()) {
                        length = PuzzleApplication.getInstance().length;
                        mp.seekTo(length);
                        mp.start();

                    }
                } else {
                    // With no player yet, this falls back to creating one, which also honours the
                    // saved position.
                    startMusic();
                }
            } catch (Exception e) {
                android.util.Log.e("Audio Player", e.getMessage());
            }
        }
    }

    public void stopMusic() {
        try {
            if (mp != null) {
                // Pausing before reading the position makes the saved value match where playback
                // actually stopped.
                mp.pause();
                length = mp.getCurrentPosition();
                PuzzleApplication.getInstance().length = length;
            }
        } catch (Exception e) {
            android.util.Log.e("Audio Player", e.getMessage());
        }
    }

}
