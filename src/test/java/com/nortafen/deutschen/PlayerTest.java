/*
 * Plays parts in ListActivity on Robolectric's media player, where Host gives every source 10 s
 * unless a test registers another length. Taps, player buttons, onClickStart and back are driven
 * directly; a finished part is checked through a fresh Save and a restarted activity, and
 * purchases through Save.setBG and the dialog Host.takeDialog reads.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.nortafen.deutschen.model.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Playing a part and the player's controls, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Folder of lesson 2's sounds on the server, used to give one of its files its own length.
     */
    private static final String LESSON2 = new Utils().getUrl() + "part1/Dia02/";

    @Test
    public void tappingAnAudioPartShowsThePlayerMarksItAndPlaysIt() {
        ActivityController<ListActivity> screen = Host.buildList();
        ListActivity a = screen.get();
        assertEquals(View.GONE, a.player.getVisibility());
        Host.tap(Host.openLesson(a, 0), 2);

        assertEquals(View.VISIBLE, a.player.getVisibility());
        // The label joins chapter, lesson and part names; here the part is named like its lesson.
        assertEquals("Глава 1 Урок 1 Урок 1", a.tv_playing.getText().toString());
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals("00:10", a.tv_duration.getText().toString());
        assertEquals(android.R.drawable.ic_media_play, Host.iconOf(a.glava1Fragment.chart.getList(), 0));
        assertEquals(android.R.drawable.ic_media_play, Host.iconOf(a.findViewById(R.id.rv_less), 2));

        // Closing the screen ends the player's polling.
        screen.destroy();
        Host.settle();
        // A zero next task time means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void controlsMoveBetweenPartsAndAFinishedPartIsSavedAndFollowed() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON2 + "Dia02_parte1.mp3"), new ShadowMediaPlayer.MediaInfo(40_000, 0));
        ListActivity a = Host.startList();
        Host.tap(Host.openLesson(a, 1), 1);
        assertEquals("Глава 1 Урок 2 Урок 2", a.tv_playing.getText().toString());

        a.btnPause.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        a.btnPlay.performClick();
        assertTrue(a.mediaPlayer.isPlaying());

        // Backward from lesson 2's first audio part lands on lesson 1's last part, Parte 5;
        // forward returns.
        a.btnBackward.performClick();
        Host.settle();
        assertEquals("Глава 1 Урок 1 Parte 5", a.tv_playing.getText().toString());
        a.btnForward.performClick();
        Host.settle();
        assertEquals("Глава 1 Урок 2 Урок 2", a.tv_playing.getText().toString());

        // After 9.5 s the next part plays and the one before is already saved as finished.
        Host.play(Duration.ofMillis(9_500));
        assertEquals("Глава 1 Урок 2 Parte 1", a.tv_playing.getText().toString());
        assertTrue(Save.newInstance().getSaved().getA().get(0).getDiasList().get(1).getPart().get(1).getFinished());
        // The next part is judged by its own length, 40 s, not by the 10 s of the one before.
        Host.play(Duration.ofMillis(20_000));
        assertEquals("Глава 1 Урок 2 Parte 1", a.tv_playing.getText().toString());

        // A second activity loads from storage, so the finished mark and check icon survive a
        // restart.
        ListActivity again = Host.startList();
        File part = again.spanishModelMutableLiveData.getValue().getA().get(0).getDiasList().get(1).getPart().get(1);
        assertTrue(part.getFinished());
        assertEquals(R.drawable.ic_check, Host.iconOf(Host.openLesson(again, 1), 1));
    }

    @Test
    public void onClickStartPlaysFreeOrBoughtLessonsOnlineAndStopsAtAChaptersEnd() {
        ListActivity a = Host.startList();
        // Arguments are chapter, lesson and part indices; lesson index 2 plays without purchase.
        a.onClickStart(0, 2, 1);
        Host.settle();
        assertEquals("Глава 1 Урок 3 Урок 3", a.tv_playing.getText().toString());

        // For audio, lesson index 3 already needs chapter 1's flag, so the player stays on lesson
        // 3.
        a.onClickStart(0, 3, 1);
        Host.settle();
        assertEquals("Глава 1 Урок 3 Урок 3", a.tv_playing.getText().toString());
        assertTrue(Host.takeDialog().startsWith("После изучения курса"));
        Save.newInstance().setBG(1, true);
        a.onClickStart(0, 3, 1);
        Host.settle();
        assertEquals("Глава 1 Урок 4 Урок 4", a.tv_playing.getText().toString());

        // Chapter 2 asks for its own purchase, whatever chapter 1's flag says.
        a.onClickStart(1, 0, 2);
        Host.settle();
        assertEquals("Глава 1 Урок 4 Урок 4", a.tv_playing.getText().toString());
        assertTrue(Host.takeDialog().startsWith("После изучения курса"));

        // Past the last lesson of a chapter nothing more is played.
        a.onClickStart(0, 30, 2);
        Host.settle();
        // Lesson 31 has two parts, so part index 2 is past its end; pL becomes 31, one past the
        // last lesson index, and nothing plays.
        assertEquals(31, a.pL);
        assertEquals("Глава 1 Урок 4 Урок 4", a.tv_playing.getText().toString());
        a.onClickStart(1, 19, 6);
        assertEquals(20, a.pL);
        // No dialog though chapter 2 is not bought: the chapter's end is found before any purchase
        // check.
        assertNull(Host.takeDialog());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network even lesson 1 is refused, with the connection dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.onClickStart(0, 0, 2);
        Host.settle();
        assertEquals("Глава 1 Урок 4 Урок 4", a.tv_playing.getText().toString());
        assertTrue(Host.takeDialog().startsWith("Пожалуйста проверьте подключение"));
    }

    @Test
    public void backwardCrossesLessonsAndChaptersAndRestartsAtTheFirstPart() {
        ListActivity a = Host.startList();
        Save.newInstance().setBG(1, true);
        // From chapter 2's first lesson, back goes to chapter 1's last lesson, index 30.
        a.back(1, 0, 2);
        Host.settle();
        assertEquals("Глава 1 Урок 31 Рассказ", a.tv_playing.getText().toString());
        a.back(0, 0, 2);
        Host.settle();
        // With no earlier lesson, back stays in lesson 1 with pP 2.
        assertEquals("Глава 1 Урок 1 Урок 1", a.tv_playing.getText().toString());
        assertEquals(2, a.pP);
    }
}
