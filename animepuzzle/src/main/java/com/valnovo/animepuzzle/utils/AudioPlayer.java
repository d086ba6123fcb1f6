/*
 * Plays looping background music from the raw resource backsound, but only while the music setting
 * in TinyDB is true. The playback position is kept in PuzzleApplication's length, so it carries
 * across AudioPlayer instances. startMusic always builds a fresh player and seeks to the saved
 * position. resumeMusic restarts a paused player from that position, or falls back to startMusic
 * when there is no player. stopMusic pauses and writes the current position back.
 */
package com.valnovo.animepuzzle.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.valnovo.animepuzzle.PuzzleApplication;
import com.valnovo.animepuzzle.R;

public class AudioPlayer {
    Context context;
    private MediaPlayer mp;
    /**
     * Mirrors the position last read from or written to PuzzleApplication, in milliseconds as used
     * by MediaPlayer.
     */
    public int length = 0;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void startMusic() {
        // The setting is read on every call, so turning it off prevents new starts. stopMusic does
        // not check it and pauses regardless.
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));

        if (prefMusic) {
            try {
                length = PuzzleApplication.getInstance().length;

                // Each call releases the last MediaPlayer and creates a new one. A saved position
                // of 0 plays from the start.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.backsound);
                mp.setLooping(true);

                if (length == 0) {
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

        if (prefMusic) {
            try {
                if (mp != null) {
                    if (!mp.isPlaying()) {
                        // Re-read from the application so a position saved by any instance is
                        // honoured.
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

    public void stopMusic() {
        try {
            if (mp != null) {
                mp.pause();

                // The position is read after pausing and stored app-wide, so the next start or
                // resume continues from here.
                length = mp.getCurrentPosition();
                PuzzleApplication.getInstance().length = length;
            }
        } catch (Exception e) {
            Log.e("Audio Player", e.getMessage());
        }
    }
}
