/*
 * Picks a resource id for the device's current language, falling back to the default entry, or to
 * 0 when neither exists.
 */
package com.calvitix.LanguageSetting;

import java.util.HashMap;
import java.util.Locale;

public class LanguageSetting {
    static public String DEFAULT_KEY = "default";

    static public int selectResourceId(HashMap<String, Integer> resources) {
        final String language = Locale.getDefault().getLanguage();

        // With a device locale of ja_JP the language is "ja", which equals
        // Locale.JAPANESE.toString(), so the Japanese entry is returned; at most one key can
        // match, so iteration order does not matter.
        for(String key : resources.keySet()) {
            if (language.equals(key)) {
                return resources.get(key);
            }
        }

        if (resources.containsKey(DEFAULT_KEY))
            return resources.get(DEFAULT_KEY);

        return 0;
    }
}
