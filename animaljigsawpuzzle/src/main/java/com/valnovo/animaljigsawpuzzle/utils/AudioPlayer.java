/*
 * Plays the looping backsound resource only while the music setting is on. The playback position
 * is kept in PuzzleApplication's length, so another AudioPlayer picks up where the last one
 * stopped. stopMusic pauses and saves that position; resumeMusic restarts a paused player there or
 * falls back to startMusic when none exists yet.
 */
package com.valnovo.animaljigsawpuzzle.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.valnovo.animaljigsawpuzzle.PuzzleApplication;
import com.valnovo.animaljigsawpuzzle.R;

public class AudioPlayer {
    private MediaPlayer mp;
    public int length = 0;
    Context context;

    public AudioPlayer(Context context){
        this.context = context;
    }

    /**
     * Builds a new MediaPlayer on every call. It starts at zero only when the saved position is 0;
     * otherwise it seeks there first.
     */
    public void startMusic(){
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if (prefMusic){
            try {
                length = PuzzleApplication.getInstance().length;//Hold the previous value of seekto
                mp = MediaPlayer.create(context, R.raw.backsound); //Refer the voice file
                mp.setLooping(true);
                if(length == 0){//If its first time
                    mp.start();//Start the player
                }
                else{
                    mp.seekTo(length);
                    mp.start();
                }
            }
            catch(Exception e){
                Log.e("Audio Player", e.getMessage());
            }
        }
    }

    /**
     * Reads the shared position again instead of the local one, so a pause saved by another
     * AudioPlayer is respected.
     */
    public void resumeMusic(){
        Boolean prefMusic = TinyDB.getInstance(context).getBoolean(context.getResources().getString(R.string.setting_key_music));
        if (prefMusic){
            try{
                if(mp != null){
                    if(!mp.isPlaying()){
                        length = PuzzleApplication.getInstance().length;
                        mp.seekTo(length);
                        mp.start();
                    }
                }else{
                    startMusic();
                }
            }
            catch(Exception e){
                Log.e("Audio Player", e.getMessage());
            }
        }
    }

    /**
     * Pauses whatever the music setting is. The position in milliseconds is saved app-wide, for
     * example 42000 after 42 seconds, and the next start or resume seeks to it.
     */
    public void stopMusic(){
        try{
            if(mp != null){
                mp.pause();
                length = mp.getCurrentPosition();
                PuzzleApplication.getInstance().length = length;
            }
        }
        catch(Exception e){
            Log.e("Audio Player", e.getMessage());
        }
    }
}
