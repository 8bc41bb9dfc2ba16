package com.calvitix.Audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 音声を流すためのクラス
 */

public class Audio {

    private AudioInterface activity; // この要素がいるActivityを保持
    private MediaPlayer mediaPlayer; // audioのプレイヤー
    private String errorMassege; // 内部エラー発生時の文字列を保持

    /**
     * コンストラクタ
     * @param activity_ この要素がいるActivity
     * @param AUDIO_ID_  この要素内で読み込むオーディオファイルのパスを示す文字列リソースのID
     */
    public Audio(AudioInterface activity_, int AUDIO_ID_){
        this.activity = activity_;
        // This is replaced with the exception text if loading the asset fails.
        this.errorMassege = "";

        // MediaPlayerを生成する
        this.mediaPlayer = new MediaPlayer();

        // audioのパスを取得する
        String PLAY_AUDIO_PATH = this.activity.getString(AUDIO_ID_);
        // 読み込むfileDescriptorは最後にcloseされる
        try (AssetFileDescriptor assetFileDescriptor = this.activity.getAssets().openFd(PLAY_AUDIO_PATH)) {
            // The offset and length are needed because the asset can be a region inside a larger
            // file. The descriptor alone would read from the start of that file.
            this.mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());

            // 音量キーで音楽ストリームの音量を操作するように設定
            this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Synchronous prepare. start is only valid after this succeeds.
            this.mediaPlayer.prepare();
        }catch (IOException e){
            // On failure the error is recorded and nothing is thrown. The player stays unprepared,
            // so play reports the failure instead of starting it.
            this.errorMassege = e.toString();
        }
    }

    /**
     * 音声の再生
     */
    public boolean play(){
        if(this.mediaPlayer == null || !this.errorMassege.isEmpty()) return false;

        // 再生
        this.mediaPlayer.start();

        // リスナーを設定
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public  void onCompletion(MediaPlayer mp){
                // 再生終了後は停止してリセットする
                Log.d("debug", "end of audio");
                // After the track ends the player is released, so later play calls return false.
                stop();
            }
        });

        return true;
    }

    /**
     * 音声の一時停止
     */
    public void pause(){
        if(this.mediaPlayer == null) return;
        this.mediaPlayer.pause();
    }

    /**
     * 音声を最初に巻き戻す
     */
    public void rewind(){
        if(this.mediaPlayer == null) return;
        // Seeking keeps the player prepared, unlike stop.
        mediaPlayer.seekTo(0);
    }

    /**
     * 音声の完全停止
     * MediaPlayerは解放されるので、以後のplayはfalseを返す
     */
    public void stop(){
        if(this.mediaPlayer == null) return;
        this.mediaPlayer.stop();
        // The player is reset and released, so its native resources are freed and play returns
        // false from now on.
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }
}
