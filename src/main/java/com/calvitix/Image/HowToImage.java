/*
 * Shows the how-to picture in the device language, using the English version for English and for
 * any language other than Japanese.
 */
package com.calvitix.Image;

import android.app.Activity;
import android.widget.ImageView;

import com.calvitix.LanguageSetting.LanguageSetting;
import com.calvitix.R;

import java.util.HashMap;
import java.util.Locale;

public class HowToImage {
    public HowToImage(Activity activity) {
        ImageView imageView = activity.findViewById(R.id.imageView);
        // Keys are language codes such as "ja" and "en", matched against
        // Locale.getDefault().getLanguage().
        HashMap<String,Integer> resources = new HashMap<String, Integer>(){
            {
                put(LanguageSetting.DEFAULT_KEY, R.drawable.hina_howto_en);
                put(Locale.ENGLISH.toString(), R.drawable.hina_howto_en);
                put(Locale.JAPANESE.toString(), R.drawable.hina_howto);
            }
        };
        imageView.setImageResource(LanguageSetting.selectResourceId(resources));
    }
}
