/*
 * Robolectric tests of the finish screen: its picture follows the device language, its music
 * follows the activity lifecycle, a track that cannot play or has ended shows an error toast, and
 * the play-again button and the back dialog choose between a new game and leaving. setUp registers
 * the shadow-player hooks before building the activity, because the activity creates its player
 * during setup. Each test then reads that player's state through music and drives the lifecycle
 * through controller.
 */
package com.calvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {
    private ShadowMediaPlayer music;
    private ActivityController<FinishActivity> controller;
    private FinishActivity finish;

    @Before
    public void setUp() {
        // Every data source is described as 60000 ms long with no preparation delay, which is why
        // the end-of-music test idles for 61 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Runs whenever a MediaPlayer is created and keeps only the newest shadow, so building a
        // second activity in a test points music at that activity's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
        controller = Robolectric.buildActivity(FinishActivity.class).setup();
        finish = controller.get();
    }

    private int picture(FinishActivity activity) {
        // Gives the drawable resource the finish picture was created from, so tests compare
        // resource ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.FinishImageView)).getDrawable()).getCreatedFromResId();
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(finish.getMainLooper()).idle(); // the button's listener runs
    }

    @Test
    public void finishPictureFollowsDeviceLanguage() {
        assertEquals(R.drawable.hina_finish_en, picture(finish));
        // Qualifiers apply only to activities built afterwards, so a fresh activity is built to
        // see the Japanese picture; the default qualifiers give the English one.
        RuntimeEnvironment.setQualifiers("ja");
        assertEquals(R.drawable.hina_finish, picture(Robolectric.buildActivity(FinishActivity.class).setup().get()));
    }

    @Test
    public void musicPlaysWhileScreenIsInFront() {
        assertEquals(State.STARTED, music.getState());
        controller.pause();
        assertEquals(State.PAUSED, music.getState());
        controller.resume();
        assertEquals(State.STARTED, music.getState());
    }

    @Test
    public void failedPlayShowsToast() {
        // Maps any file descriptor the activity hands the player, whatever its offset, to one key,
        // so the exception below can be tied to that source.
        DataSource.setFileDescriptorTransform((fileDescriptor, offset) -> "finish music");
        // Setting that source on the player now throws, and the test expects the activity to
        // report it with a toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource("finish music"), new IOException("unreadable"));
        Robolectric.buildActivity(FinishActivity.class).setup();
        assertEquals("Error: cannot play audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicThatPlayedToItsEndShowsToastOnReturn() {
        // 61 seconds runs past the 60-second track, so the player reaches playback completion
        // before the pause and resume.
        shadowOf(finish.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the music ends
        controller.pause().resume();
        assertEquals("Error: cannot play audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playAgainStopsMusicAndOpensNewGame() {
        // Play-again must release the player, finish this screen and start GameActivity.
        finish.findViewById(R.id.PlayAgainTextView).performClick();
        assertEquals(State.END, music.getState()); // stop releases the player
        assertTrue(finish.isFinishing());
        assertEquals(GameActivity.class.getName(),
                shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPausesMusicAndNoPlaysItAgain() {
        // Back pauses the music and shows a dialog that cannot be cancelled, so only its buttons
        // close it.
        finish.onBackPressed();
        assertEquals(State.PAUSED, music.getState());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(finish.getString(R.string.is_go_back_to_start), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());

        // The negative answer restarts the music and keeps the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(State.STARTED, music.getState());
        assertFalse(finish.isFinishing());
    }

    @Test
    public void backThenYesStopsMusicAndLeaves() {
        finish.onBackPressed();
        // The positive answer releases the player, finishes the screen and moves the task to the
        // back.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(State.END, music.getState());
        assertTrue(finish.isFinishing());
        assertTrue(shadowOf(finish).isTaskMovedToBack());
    }
}
