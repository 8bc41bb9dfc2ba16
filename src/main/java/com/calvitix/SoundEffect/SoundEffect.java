/*
 * Loads short sounds into a SoundPool under string keys and plays each once at full volume; a key
 * must be loaded before it can be played.
 */
package com.calvitix.SoundEffect;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundEffect {
    private SoundPool soundPool;
    private HashMap<String, Integer> sounds;
    private Context context;

    public SoundEffect(Context context, int maxStreams) {
        // With fewer than one stream nothing is created, so load and play must not be called on
        // such an instance.
        if (maxStreams < 1)
            return;

        this.context = context;
        this.sounds = new HashMap<String, Integer>();

        AudioAttributes attr = (new AudioAttributes.Builder())
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        this.soundPool = new SoundPool.Builder()
                .setAudioAttributes(attr)
                .setMaxStreams(maxStreams)
                .build();
    }

    public void load(String key, int resourceId) {
        // SoundPool loads samples asynchronously, so a play issued right after load may be silent;
        // loading the same key twice replaces its stored sample id.
        int id = this.soundPool.load(this.context, resourceId, 1);
        this.sounds.put(key, id);
    }

    public void play(String key) {
        if (!this.sounds.containsKey(key)) {
            Log.d("Sound_Effect_debug", "no key");
            return;
        }

        // Arguments are left and right volume 1.0, priority 0, no loop and normal rate.
        this.soundPool.play(
                this.sounds.get(key),
                1.0f,
                1.0f,
                0,
                0,
                1.0f
        );
    }
}
