/*
 * Shows the goal screen scaled to the display width, with background music from an Audio built in
 * onCreate. The music plays in onCreate and again on each onResume, and pauses in onPause and when
 * Back is pressed. It is stopped before leaving, either through the play-again text or the Back
 * dialog's yes button. Stopping releases the player, so later play calls return false and show the
 * error toast.
 */
package com.calvitix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitix.Audio.Audio;
import com.calvitix.Audio.AudioInterface;
import com.calvitix.Image.FinishImage;
import com.calvitix.Util.Configuration;
import com.calvitix.Util.DisplaySizeCheck;

/**
 * ゴール画面
 */

public class FinishActivity extends AppCompatActivity implements AudioInterface {

    /**
     * The width the layout was designed for; the scale factor is the display width divided by this
     * value.
     */
    private static float FINISH_BACKGROUND_IMAGE_WIDTH = 515f; // 背景画像の幅
    private Audio audio; // 背景音楽

    /**
     * このActivityが呼び出された時に呼び出される
     * @param savedInstanceState セーブした状態
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // ポートレート（縦向き）にする
        Configuration.setPortrait(this);

        // 背景音楽のセット
        audio = new Audio(this, R.string.screen3_audio);
        // play returns false when the asset failed to load or the player was already released; the
        // screen still opens, with only a toast shown.
        if(!audio.play()){
            Toast.makeText(getApplication(), "Error: cannot play audio", Toast.LENGTH_SHORT).show();
        }

        // レイアウトを設定する
        setContentView(R.layout.activity_finish);

        // 画面サイズを取得する
        Point size = DisplaySizeCheck.getDisplaySize(this);

        // FrameLayout要素を取得し、背景画像の幅に合わせて拡大する
        FrameLayout frameLayout = findViewById(R.id.FinishFrameLayout);
        // size.x is an int divided by a float, so the division is done in floating point. For
        // example, 1080 px / 515 ≈ 2.10, applied to both axes to keep the aspect ratio.
        float ratio = size.x / FINISH_BACKGROUND_IMAGE_WIDTH;
        frameLayout.setScaleX(ratio);
        frameLayout.setScaleY(ratio);

        // ゴール画像
        new FinishImage(this);
        // もう一度ボタンのセット
        TextView playAgainText = findViewById(R.id.PlayAgainTextView);
        // Music is stopped before leaving so it does not carry over into the game. After stop the
        // player is released, so this screen's audio cannot play again.
        playAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // もう一度遊ぶボタンが押されたらゲーム画面を開始する
            audio.stop();
            // finish removes this screen before the game starts, so Back from the game does not
            // return here.
            finish();
            Intent intent = new Intent(getApplication(), GameActivity.class);
            startActivity(intent);
            }
        });
    }

    /**
     * このActivityがユーザの前面に出るときに呼ばれる。オーバーライド
     */
    @Override
    protected void onResume(){
        // onResume follows onCreate, so it also runs on first display; after a return from the
        // background it resumes the paused track from where it stopped.
        super.onResume();

        // 画面がレジュームされたので、背景音楽を再生する
        if(!audio.play()){
            Toast.makeText(getApplication(), "Error: cannot play audio", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 別のActivityが開始するとき呼ばれる。オーバーライド
     */
    @Override
    protected  void onPause(){
        // pause does nothing once stop has released the player, so no extra check is needed here
        // after leaving through play again.
        super.onPause();

        // 背景音楽を一時停止する
        audio.pause();
    }

    /**
     * Backキーが押された時の処理
     */
    @Override
    public void onBackPressed(){

            // 背景音楽を一時停止する
            audio.pause();

            // ゲームをやめたいかどうかのダイアログを出す
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // The dialog is not cancelable, so it closes only through one of its two buttons, and
            // the no button is the only path that restarts the paused music.
            alertDialog.setCancelable(false);
            alertDialog.setMessage(getString(R.string.is_go_back_to_start));
            alertDialog.setPositiveButton(getString(R.string.back_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    audio.stop();  // 背景音楽を停止
                    finish(); // 今のActivityを終了
                    // moveTaskToBack(true) sends the whole task to the background instead of
                    // opening another screen.
                    moveTaskToBack(true);
                }});
            alertDialog.setNegativeButton(getString(R.string.back_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The player was only paused, not stopped, so start resumes the track from
                    // where pause left it.
                    if(!audio.play()){
                        Toast.makeText(getApplication(), "Error: cannot play audio", Toast.LENGTH_SHORT).show();
                    }
                }});
            alertDialog.show();
    }
}
