/*
 * Lets Audio open an asset file, read a string resource and route volume keys through any
 * Activity, which already has all three methods.
 */
package com.calvitix.Audio;

import android.content.res.AssetManager;

import androidx.annotation.StringRes;

public interface AudioInterface {
    public AssetManager getAssets();
    public String getString(@StringRes int AUDIO_ID_);
    public void setVolumeControlStream(int streamType);
}

// 別のActivityクラスがこのインターフェースを実装する
