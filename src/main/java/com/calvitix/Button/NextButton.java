/*
 * Gives the how-to screen's next button an image that matches the device language, and makes a tap
 * stop the shared audio and open GameActivity.
 */
package com.calvitix.Button;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calvitix.Audio.Audio;
import com.calvitix.GameActivity;
import com.calvitix.LanguageSetting.LanguageSetting;
import com.calvitix.R;

import java.util.HashMap;
import java.util.Locale;

public class NextButton {
    public NextButton(final Activity activity, final Audio audio) {
        Button button = activity.findViewById(R.id.HowToNextbutton);
        // Double-brace initialization builds an anonymous HashMap subclass; the default entry
        // means a language with no entry, such as French, still gets the English image.
        HashMap<String,Integer> resources = new HashMap<String, Integer>(){
            {
                put(LanguageSetting.DEFAULT_KEY, R.drawable.next_en);
                put(Locale.ENGLISH.toString(), R.drawable.next_en);
                put(Locale.JAPANESE.toString(), R.drawable.next);
            }
        };
        button.setBackgroundResource(LanguageSetting.selectResourceId(resources));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BGMを停止して、再生場所を初期化
                audio.pause();
                // The audio is paused before it is rewound, so it is stopped at its start before
                // the next screen opens.
                audio.rewind();

                Intent intent = new Intent(activity.getApplication(), GameActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
