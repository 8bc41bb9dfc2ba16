/*
 * Robolectric tests of the how-to screen that the app's launcher intent opens. They cover portrait
 * orientation, a frame scaled to the screen width, and pictures chosen by device language. They
 * also cover a narration player that follows the lifecycle, is paused and rewound by the next
 * button, and is released by back. setUp registers the shadow-player hooks before any activity is
 * built, and narration holds the shadow of the most recently created player. start builds whatever
 * activity the package's launch intent names, so the tests also check which screen the manifest
 * marks as the launcher.
 */
package com.calvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {
    private ShadowMediaPlayer narration;

    @Before
    public void setUp() {
        // Each source is described as 60 seconds long, so two seconds of idling leaves the
        // narration mid-track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> narration = shadow);
    }

    private ActivityController<? extends Activity> start() throws Exception {
        // Asks the package manager for the package's launch intent, whose component names the
        // activity class to build.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvitix");
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The launch intent itself is passed, so the activity receives the same intent a real
        // launch delivers.
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    private static int pictureOf(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private static int nextButtonPictureOf(Activity activity) {
        return shadowOf(activity.findViewById(R.id.HowToNextbutton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensHowToScreenScaledToScreenWidth() throws Exception {
        Activity activity = start().get();

        assertTrue(activity instanceof HowToActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        View frame = activity.findViewById(R.id.HowToFrameLayout);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The frame is laid out for a width of 540 and scaled by screen width over 540; a
        // 1080-pixel-wide screen would give a scale of 2.
        assertEquals(screenWidth / 540f, frame.getScaleX(), 1e-4);
        // Equal x and y scales keep the layout's proportions.
        assertEquals(frame.getScaleX(), frame.getScaleY(), 0);
        // scaled about its centre, the frame spans the screen's width and fits its height
        assertEquals(0, frame.getLeft() + frame.getWidth() * (1 - frame.getScaleX()) / 2, 0.5);
        // The scaled height must fit within the screen height.
        assertTrue(frame.getHeight() * frame.getScaleY() <= activity.getResources().getDisplayMetrics().heightPixels);
        // The default qualifiers give the English picture and button.
        assertEquals(R.drawable.hina_howto_en, pictureOf(activity));
        assertEquals(R.drawable.next_en, nextButtonPictureOf(activity));
    }

    @Test
    public void picturesFollowDeviceLanguage() throws Exception {
        // Switching the qualifiers to Japanese before start gives the Japanese drawables.
        RuntimeEnvironment.setQualifiers("ja");
        Activity japanese = start().get();
        assertEquals(R.drawable.hina_howto, pictureOf(japanese));
        assertEquals(R.drawable.next, nextButtonPictureOf(japanese));

        // a language without its own entry takes the default, English one
        RuntimeEnvironment.setQualifiers("fr");
        Activity french = start().get();
        assertEquals(R.drawable.hina_howto_en, pictureOf(french));
        assertEquals(R.drawable.next_en, nextButtonPictureOf(french));
    }

    @Test
    public void narrationPlaysWhileScreenIsInFront() throws Exception {
        ActivityController<? extends Activity> controller = start();
        assertEquals(State.STARTED, narration.getState());
        controller.pause();
        assertEquals(State.PAUSED, narration.getState());
        controller.resume();
        assertEquals(State.STARTED, narration.getState());
    }

    @Test
    public void nextPausesAndRewindsNarrationAndOpensGame() throws Exception {
        Activity activity = start().get();
        // Two seconds of playback move the position past 0, so the rewind below can be seen.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(narration.getCurrentPositionRaw() > 0);

        activity.findViewById(R.id.HowToNextbutton).performClick();
        shadowOf(activity.getMainLooper()).idle(); // the seek completes

        // Next pauses the player and rewinds it to 0 rather than releasing it, then starts
        // GameActivity.
        assertEquals(State.PAUSED, narration.getState());
        assertEquals(0, narration.getCurrentPositionRaw());
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStopsNarrationAndClosesScreen() throws Exception {
        Activity activity = start().get();
        // Unlike next, back leaves the player ended and finishes the screen.
        activity.onBackPressed();
        // stop releases the player
        assertEquals(State.END, narration.getState());
        assertTrue(activity.isFinishing());
    }
}
