/*
 * Tests two rules outside any activity. selectResourceId picks the entry keyed by the default
 * locale's language, falls back to the DEFAULT_KEY entry, and returns 0 when neither exists.
 * SoundEffect plays nothing for a key that was never loaded.
 */
package com.calvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.calvitix.LanguageSetting.LanguageSetting;
import com.calvitix.SoundEffect.SoundEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void selectResourceIdTakesLanguageEntryElseDefaultElseZero() {
        HashMap<String, Integer> resources = new HashMap<>();
        // The key is the bare language code, which the locale's country does not change.
        resources.put(Locale.JAPANESE.toString(), 1);
        resources.put(LanguageSetting.DEFAULT_KEY, 2);

        Locale.setDefault(Locale.JAPAN); // the country is ignored
        assertEquals(1, LanguageSetting.selectResourceId(resources));
        // French has no entry of its own, so the default entry's 2 is chosen.
        Locale.setDefault(Locale.FRANCE);
        assertEquals(2, LanguageSetting.selectResourceId(resources));
        resources.remove(LanguageSetting.DEFAULT_KEY);
        // With no default entry either, the result is 0.
        assertEquals(0, LanguageSetting.selectResourceId(resources));
    }

    @Test
    public void playingAKeyNeverLoadedPlaysNothing() {
        SoundEffect soundEffect = new SoundEffect(RuntimeEnvironment.getApplication(), 2);
        soundEffect.load("correct!", R.raw.seikaidesu);
        // This key differs from the loaded one, so the loaded sound must not play.
        soundEffect.play("incorrect!");
        SoundPool soundPool = ReflectionHelpers.getField(soundEffect, "soundPool");
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.seikaidesu));
    }
}
