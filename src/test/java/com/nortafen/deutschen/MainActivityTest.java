/*
 * Checks MainActivity's one-track player through its buttons on Robolectric's media player, and
 * how MainActivity and ListActivity format times.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The one-track player screen, and the README's start of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void playsTheTrackAndItsButtonsActOnThePlayer() {
        // Every source reports 125 000 ms, which the duration label shows as 02 min, 05 sec.
        Host.media(125_000);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btnStartHttp).performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals("02 min, 05 sec", ((TextView) a.findViewById(R.id.tv_duration)).getText().toString());

        Host.play(Duration.ofMillis(2_050));
        // 2 050 ms of looper time shows as whole seconds, 00:02.
        assertEquals("00:02", ((TextView) a.findViewById(R.id.tv_now)).getText().toString());
        a.findViewById(R.id.btnPause).performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        int at = a.mediaPlayer.getCurrentPosition();
        a.findViewById(R.id.btnForward).performClick();
        Host.settle();
        // Forward and backward each move the paused position by 3000 ms, so together they cancel
        // out.
        assertEquals(at + 3000, a.mediaPlayer.getCurrentPosition());
        a.findViewById(R.id.btnBackward).performClick();
        Host.settle();
        assertEquals(at, a.mediaPlayer.getCurrentPosition());
        a.findViewById(R.id.btnResume).performClick();
        assertTrue(a.mediaPlayer.isPlaying());

        // The device's player refuses start when stopped and not prepared again.
        shadowOf(a.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        a.findViewById(R.id.btnStop).performClick();
        a.findViewById(R.id.btnResume).performClick();
        // Resume after stop still plays under EMULATE, so resume must bring the stopped player
        // back to a playable state first.
        assertTrue(a.mediaPlayer.isPlaying());

        // The countdown, started with the track, runs out while the track is paused.
        a.findViewById(R.id.btnPause).performClick();
        at = a.mediaPlayer.getCurrentPosition();
        // After 125 s the countdown has run out; the seek bar max is the track length in ms and
        // the paused position holds.
        Host.play(Duration.ofMillis(125_000));
        assertEquals(125_000, ((SeekBar) a.findViewById(R.id.progressBar)).getMax());
        assertEquals(at, a.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void timesAreMinutesAndSecondsWithoutAnHourWrap() {
        MainActivity main = new MainActivity();
        assertEquals("02:05", main.formatT(125_000));
        // 3 900 000 ms is 65 minutes, printed as 65:00 with no hour part.
        assertEquals("65:00", main.formatT(3_900_000));
        // The long overload in MainActivity spells out minutes and seconds, while ListActivity's
        // gives 62:00.
        assertEquals("62 min, 00 sec", main.formatT(3_720_000L));
        assertEquals("62:00", new ListActivity().formatT(3_720_000L));
        // 59 999 ms is truncated to 59 seconds, not rounded up to a minute.
        assertEquals("00:59", new ListActivity().formatT(59_999L));
    }
}
