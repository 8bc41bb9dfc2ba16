/*
 * Runs the matching game: twelve Dai elements, each holding its own Doll, are built in onCreate
 * and kept in dais. A doll tap stores the selection in clickedDoll. A later Dai tap compares that
 * selection by identity with the Dai's own doll, plays the correct or incorrect sound, writes a
 * message to the Text element and reports the result to the Dai. onDaiClickFinally moves to the
 * goal screen once every doll reports complete, and Back asks for confirmation before leaving.
 */
package com.calvitix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitix.Dai.Dai;
import com.calvitix.Dai.DaiInterface;
import com.calvitix.Doll.Doll;
import com.calvitix.Doll.DollInterface;
import com.calvitix.SoundEffect.SoundEffect;
import com.calvitix.Text.Text;
import com.calvitix.Text.TextInterface;
import com.calvitix.Util.Configuration;
import com.calvitix.Util.DisplaySizeCheck;

import java.util.ArrayList;

/**
 * ゲーム画面
 */

public class GameActivity extends AppCompatActivity
        implements DollInterface, DaiInterface, TextInterface{

    private ArrayList<Dai> dais; // dai要素を格納する配列
    private Text text; // メッセージ欄
    private SoundEffect soundEffect; // 正誤の音声
    /**
     * Shared between onDollClick and onDaiClick; while it is null, a Dai tap is ignored.
     */
    private Doll clickedDoll = null; // 今選択されている人形の要素（選択されていない場合はnull）
    private static float GAME_BACKGROUND_IMAGE_WIDTH = 465f; // 背景画像の幅
    /**
     * The same key string is used to load a sound in onCreate and to play it later, so the two
     * keys must stay distinct and match between those calls.
     */
    private static String CORRECT_SOUND_KEY = "correct!"; // 正解の効果音のキーワード
    private static  String INCORRECT_SOUND_KEY = "incorrect!"; // 不正解の効果音のキーワード

    /**
     * このActivityが呼び出された時に呼び出される
     * @param savedInstanceState セーブした状態
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // ポートレート（縦向き）にする
        Configuration.setPortrait(this);

        // 画面レイアウトを設定する
        setContentView(R.layout.activity_game);

        // 画面サイズを取得する
        Point size = DisplaySizeCheck.getDisplaySize(this);

        // FrameLayout要素を取得し、背景画像の幅に合わせて拡大する
        FrameLayout frameLayout = findViewById(R.id.GameFrameLayout);
        // For example, a 1080 px wide display gives 1080 / 465 ≈ 2.32 for both axes.
        float ratio = size.x / GAME_BACKGROUND_IMAGE_WIDTH;
        frameLayout.setScaleX(ratio);
        frameLayout.setScaleY(ratio);

        // テキスト要素を生成
        text = new Text(this);

        // 最初のメッセージを書き込み
        text.write(getString(R.string.initial_message));

        // 正解・不正解のSEの設定をする
        soundEffect = new SoundEffect(this, 2);
        // Each sound is registered under its key before any Dai tap can play it.
        soundEffect.load(CORRECT_SOUND_KEY, R.raw.seikaidesu);
        soundEffect.load(INCORRECT_SOUND_KEY, R.raw.machigai);

        // Dai要素とDoll要素の生成
        dais = new ArrayList<>();
        // Each call pairs one Dai button with one Doll button, image and name; the Dai keeps that
        // Doll, which onDaiClick treats as the correct answer for it.
        addDais(R.id.dai11_button, R.id.doll11_button, R.drawable.doll_11, R.string.doll11_name);
        addDais(R.id.dai12_button, R.id.doll12_button, R.drawable.doll_12, R.string.doll12_name);
        addDais(R.id.dai21_button, R.id.doll21_button, R.drawable.doll_21, R.string.doll21_name);
        addDais(R.id.dai22_button, R.id.doll22_button, R.drawable.doll_22, R.string.doll22_name);
        addDais(R.id.dai23_button, R.id.doll23_button, R.drawable.doll_23, R.string.doll23_name);
        addDais(R.id.dai31_button, R.id.doll31_button, R.drawable.doll_31, R.string.doll31_name);
        addDais(R.id.dai32_button, R.id.doll32_button, R.drawable.doll_32, R.string.doll32_name);
        addDais(R.id.dai33_button, R.id.doll33_button, R.drawable.doll_33, R.string.doll33_name);
        addDais(R.id.dai34_button, R.id.doll34_button, R.drawable.doll_34, R.string.doll34_name);
        addDais(R.id.dai35_button, R.id.doll35_button, R.drawable.doll_35, R.string.doll35_name);
        addDais(R.id.dai41_button, R.id.doll41_button, R.drawable.doll_41, R.string.doll41_name);
        addDais(R.id.dai42_button, R.id.doll42_button, R.drawable.doll_42, R.string.doll42_name);
    }

    /**
     * Doll要素とそれを乗せるための台要素を生成するために呼び出す
     * @param DAI_BUTTON_ID 台となるボタンのID
     * @param DOLL_BUTTON_ID 乗せる人形のボタンのID
     * @param DOLL_IMAGE_ID 乗せる人形の画像のID
     * @param DOLL_NAME_ID 人形の名前のID
     */
    void addDais(int DAI_BUTTON_ID, int DOLL_BUTTON_ID, int DOLL_IMAGE_ID, int DOLL_NAME_ID){
        // The Doll is created first because the Dai constructor takes it.
        Doll doll = new Doll(this, DOLL_BUTTON_ID, DOLL_NAME_ID);
        dais.add(new Dai(this, DAI_BUTTON_ID, doll, DOLL_IMAGE_ID));
    }

    /**
     * UIで人形のボタンを押した時に呼ばれる
     * @param doll クリックされた人形の要素
     */
    @Override
    public void onDollClick(Doll doll){
        // 未完成の人形の選択状態を解除
        for(Dai dai : dais) {
            // Only dolls not yet complete are released; dolls already complete are left as they
            // are when a new one is selected.
            if(!dai.getDoll().getComplete()) {
                dai.getDoll().released();
            }
        }

        // 選択した人形をテキストに表示する
        text.write(getString(doll.getNameId()) + getString(R.string.clicked_massage));

        // 選択された人形を保持
        clickedDoll = doll;
    }

    /**
     * UIで台のボタンを押した時に呼ばれる
     * @param clickedDai クリックされた台の要素
     */
    @Override
    public void onDaiClick(Dai clickedDai){

        // まだ人形が選択されていないなら終了
        if(clickedDoll == null){
            // A Dai tap without a selected doll does nothing: no sound, no message and no call to
            // the Dai.
            return;
        }

        // 正解の台を当てたか否かで場合分け
        if(clickedDoll == clickedDai.getDoll()){

            // クリックが終わったので、人形を未選択に戻す
            clickedDoll = null;

            // 音声の再生と文字列表示をする
            soundEffect.play(CORRECT_SOUND_KEY);
            // The selection was cleared just above, so the next Dai tap needs a new doll tap
            // first.
            text.write(getString(R.string.correct_message));

            // 台をおす
            clickedDai.onCorrect();
        }
        else {

            // 音声の再生と文字列表示をする（ボタンの状態は保持する）
            text.write(getString(R.string.incorrect_message));
            // clickedDoll is kept on a wrong answer, so the user can try another Dai without
            // selecting the doll again.
            soundEffect.play(INCORRECT_SOUND_KEY);

            // 台をおす
            clickedDai.onIncorrect();
        }
    }

    /**
     * onDaiClick関数の最後で呼ばれる
     * 全ての人形が合っているかをチェックし、合っていればゴール画面に遷移する
     */
    @Override
    public void onDaiClickFinally(){

        // もし一つでも間違いがあればreturn
        for(Dai dai : dais){
            // Returns at the first incomplete doll. For example, with eleven of twelve complete,
            // the loop returns and the game stays open.
            Doll doll = dai.getDoll();
            if(doll.getComplete()== false){
                return;
            }
        }

        // 全問正解なのでゴール画面に遷移する
        finish();
        // finish drops the game before the goal screen starts, so Back from the goal screen does
        // not return to the finished game.
        Intent intent = new Intent(getApplication(), FinishActivity.class);
        startActivity(intent);
    }

    /**
     * Backキーが押された時の処理
     */
    @Override
    public void onBackPressed(){

        // ゲームをやめたいかどうかのダイアログを出す
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The dialog can only be closed by its buttons.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.is_go_back_to_start));
        alertDialog.setPositiveButton(getString(R.string.back_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // スタート画面に戻る
                finish();
                // moveTaskToBack(true) puts the whole task in the background after this screen
                // finishes.
                moveTaskToBack(true);
            }});
        // A null listener means the no button only closes the dialog, and the game continues
        // unchanged.
        alertDialog.setNegativeButton(getString(R.string.back_no), null);
        alertDialog.show();
    }
}
