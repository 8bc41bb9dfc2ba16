/*
 * Shows the finish screen picture in the device language, Japanese or English, and uses English
 * for any other language.
 */
package com.calvitix.Image;

import android.app.Activity;
import android.widget.ImageView;

import com.calvitix.LanguageSetting.LanguageSetting;
import com.calvitix.R;

import java.util.HashMap;
import java.util.Locale;

public class FinishImage {
    public FinishImage(Activity activity) {
        ImageView imageView = activity.findViewById(R.id.FinishImageView);
        HashMap<String,Integer> resources = new HashMap<String, Integer>(){
            {
                put(LanguageSetting.DEFAULT_KEY, R.drawable.hina_finish_en);
                put(Locale.ENGLISH.toString(), R.drawable.hina_finish_en);
                put(Locale.JAPANESE.toString(), R.drawable.hina_finish);
            }
        };
        // The map has a default entry, so selectResourceId never returns 0 here and one of the two
        // drawables is always set.
        imageView.setImageResource(LanguageSetting.selectResourceId(resources));
    }
}
