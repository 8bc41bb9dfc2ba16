/*
 * Robolectric tests of the matching game, where each of twelve dolls has one stand. Tapping a doll
 * selects it, dimming it to alpha 0.3 and showing its name. Tapping a stand then checks the
 * selected doll against it, plays a sound and updates the message; on a match the doll's picture
 * becomes the stand's background. Placing all twelve finishes the activity and starts
 * FinishActivity. setUp reaches the private sound pool by reflection so the tests can ask which
 * sound resources were played.
 */
package com.calvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Two-digit codes shared by the doll button ids, the stand button ids and the doll drawables,
     * turned into names such as doll21_button, dai21_button and doll_21.
     */
    private static final String[] DOLLS = {"11", "12", "21", "22", "23", "31", "32", "33", "34", "35", "41", "42"};

    private GameActivity game;
    private ShadowSoundPool sounds;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Reads private fields by name, so renaming soundEffect or soundPool breaks every test at
        // run time rather than at compile time.
        SoundPool soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "soundEffect"), "soundPool");
        sounds = shadowOf(soundPool);
    }

    private int resource(String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a mistyped code makes findViewById find
        // no view and the tap fail with a NullPointerException.
        return game.getResources().getIdentifier(name, type, game.getPackageName());
    }

    private void tap(int id) {
        game.findViewById(id).performClick();
    }

    private String message() {
        return ((TextView) game.findViewById(R.id.textView)).getText().toString();
    }

    private float alpha(int id) {
        return game.findViewById(id).getAlpha();
    }

    private int standPicture(int id) {
        return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tappingDollThenItsStandPlacesIt() {
        assertEquals(game.getString(R.string.initial_message), message());

        tap(R.id.doll21_button);
        // A delta of 0 demands exactly the 0.3 alpha that marks the selected doll.
        assertEquals(0.3f, alpha(R.id.doll21_button), 0);
        assertEquals(game.getString(R.string.doll21_name) + game.getString(R.string.clicked_massage), message());

        tap(R.id.dai21_button);
        assertTrue(sounds.wasResourcePlayed(R.raw.seikaidesu));
        assertEquals(game.getString(R.string.correct_message), message());
        // A match puts the doll's own drawable on the stand as its background.
        assertEquals(R.drawable.doll_21, standPicture(R.id.dai21_button));
    }

    @Test
    public void selectingADollReleasesTheOthers() {
        tap(R.id.doll11_button);
        tap(R.id.doll12_button);
        // Only one doll is selected at a time: choosing doll 12 restores doll 11 to full alpha.
        assertEquals(1.0f, alpha(R.id.doll11_button), 0);
        assertEquals(0.3f, alpha(R.id.doll12_button), 0);
    }

    @Test
    public void standWithoutSelectedDollChangesNothing() {
        // With nothing selected, a stand tap changes no text and plays no sound.
        tap(R.id.dai11_button);
        assertEquals(game.getString(R.string.initial_message), message());
        assertFalse(sounds.wasResourcePlayed(R.raw.seikaidesu) || sounds.wasResourcePlayed(R.raw.machigai));
    }

    @Test
    public void wrongStandKeepsDollSelectedForItsOwnStand() {
        tap(R.id.doll11_button);
        tap(R.id.dai12_button);
        assertTrue(sounds.wasResourcePlayed(R.raw.machigai));
        assertFalse(sounds.wasResourcePlayed(R.raw.seikaidesu));
        assertEquals(game.getString(R.string.incorrect_message), message());
        // After a miss the doll stays selected, so tapping its own stand next still counts as a
        // match.
        assertEquals(0.3f, alpha(R.id.doll11_button), 0);

        tap(R.id.dai11_button);
        assertTrue(sounds.wasResourcePlayed(R.raw.seikaidesu));
    }

    @Test
    public void placedDollAndItsStandIgnoreTaps() {
        tap(R.id.doll11_button);
        tap(R.id.dai11_button);
        tap(R.id.doll12_button);
        // Forgets the sounds played so far, so the checks below see only the taps on the placed
        // pair.
        sounds.clearPlayed();

        // Tapping a doll that is already placed does not take the selection from doll 12.
        tap(R.id.doll11_button);
        assertEquals(0.3f, alpha(R.id.doll12_button), 0); // still the selected one
        // A filled stand ignores the tap even with doll 12 selected, so the message still shows
        // doll 12's selection text.
        tap(R.id.dai11_button);
        assertFalse(sounds.wasResourcePlayed(R.raw.seikaidesu) || sounds.wasResourcePlayed(R.raw.machigai));
        assertEquals(game.getString(R.string.doll12_name) + game.getString(R.string.clicked_massage), message());
    }

    @Test
    public void placingTheTwelfthDollOpensFinishScreen() {
        // Each pass places one doll, in the array's order, after checking that the activity is
        // still open.
        for (String doll : DOLLS) {
            assertFalse(game.isFinishing());
            tap(resource("doll" + doll + "_button", "id"));
            tap(resource("dai" + doll + "_button", "id"));
            assertEquals(resource("doll_" + doll, "drawable"), standPicture(resource("dai" + doll + "_button", "id")));
        }
        // Only after the twelfth doll does the activity finish and start FinishActivity.
        assertTrue(game.isFinishing());
        assertEquals(FinishActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        // Back shows a dialog that cannot be cancelled. Its negative button, labelled back_no,
        // closes it and keeps the game open; its positive button, labelled back_yes, finishes the
        // activity and moves the task to the back.
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.is_go_back_to_start), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(game.getString(R.string.back_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(game.getMainLooper()).idle(); // the button's listener runs
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.back_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(game.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(game).isTaskMovedToBack());
    }
}
