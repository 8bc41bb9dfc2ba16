/*
 * Shows the how-to screen scaled to the display width, with narration from an Audio. The narration
 * starts in onResume, pauses in onPause and is stopped when Back is pressed, before the screen
 * finishes. The same Audio is passed to NextButton.
 */
package com.calvitix;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitix.Audio.Audio;
import com.calvitix.Audio.AudioInterface;
import com.calvitix.Button.NextButton;
import com.calvitix.Image.HowToImage;
import com.calvitix.Util.Configuration;
import com.calvitix.Util.DisplaySizeCheck;

/**
 * 遊び方画面
 */

public class HowToActivity extends AppCompatActivity implements AudioInterface {

    private static float HOW_TO_IMAGE_WIDTH = 540f; // 画像の幅
    private Audio audio; // 音声

    /**
     * このActivityが呼び出された時に呼び出される
     * @param savedInstanceState セーブした状態
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // ポートレート（縦向き）にする
        Configuration.setPortrait(this);

        // 音声をセットする
        audio = new Audio(this, R.string.screen1_audio);

        // レイアウトを設定する
        setContentView(R.layout.activity_hot_to);

        // 画面サイズを取得する
        Point size = DisplaySizeCheck.getDisplaySize(this);

        // FrameLayout要素を取得し、背景画像の幅に合わせて拡大する
        FrameLayout frameLayout = findViewById(R.id.HowToFrameLayout);
        // For example, 1080 px / 540 = 2.0, applied to both axes.
        float ratio = size.x / HOW_TO_IMAGE_WIDTH;
        frameLayout.setScaleX(ratio);
        frameLayout.setScaleY(ratio);

        // 遊び方画像をセット
        new HowToImage(this);

        // 「次へ」ボタンをセット
        new NextButton(this, audio);
    }

    /**
     * このActivityがユーザの前面に出るときに呼ばれる。オーバーライド
     */
    @Override
    protected void onResume(){
        // onResume also runs right after onCreate, so this is where the audio first starts; after
        // a pause it resumes from the paused position.
        super.onResume();

        //  画面がレジュームされたので、音声を再生する
        if(!audio.play()){
            Toast.makeText(getApplication(), "Error: cannot play audio", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 別のActivityが開始するとき呼ばれる
     */
    @Override
    protected void onPause(){
        super.onPause();
        // Pausing keeps the playback position, so the next onResume continues the narration rather
        // than restarting it.
        audio.pause();
    }

    /**
     * Backキーが押された時の処理
     */
    @Override
    public void onBackPressed(){
        // 音声を停止にし、最初の画面に戻る
        audio.stop();
        // stop releases the player before finish. Unlike the other screens, no confirmation dialog
        // is shown here.
        finish();
    }
}
