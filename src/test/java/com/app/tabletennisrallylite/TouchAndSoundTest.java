/*
 * Sends swipes through the window with the Timer stopped and checks the title and the ccx and ccy
 * statics they set. It then plays a serve with sound off, pauses and resumes, and turns sound on
 * for the return.
 */
package com.app.tabletennisrallylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The flick overlay and the sounds, then the overlay's swipe rules. */
public class TouchAndSoundTest extends GameDriver {

    @Test
    public void aSwipeNamesItsDirectionAndReachesTheGame() {
        launch();
        stopTimer();
        FullscreenActivity.c_nop = 0;
        // These values show the swipe reached the game: the end point lands in ccx and ccy, and
        // timer_count drops to 0.
        FullscreenActivity.timer_count = 7;
        swipe(400, 300, 410, 100);
        assertEquals("--上", activity.getTitle().toString());
        assertEquals(410, FullscreenActivity.ccx, 0);
        assertEquals(100, FullscreenActivity.ccy, 0);
        assertEquals(0, FullscreenActivity.timer_count);
    }

    @Test
    public void swipesPast120PixelsInEachDirectionAndAShortOne() {
        launch();
        stopTimer();
        // Moves longer than 120 px name their direction in the title. A move of 119 px to the
        // right gives only "down", while ccx still takes the end point.
        swipe(400, 100, 390, 300);
        assertEquals("--下", activity.getTitle().toString());
        swipe(400, 240, 200, 250);
        assertEquals("--左", activity.getTitle().toString());
        swipe(300, 240, 500, 200);
        assertEquals("--右", activity.getTitle().toString());
        swipe(400, 240, 519, 240);
        assertEquals("down", activity.getTitle().toString());
        assertEquals(519, FullscreenActivity.ccx, 0);
    }

    @Test
    public void soundOnPlaysTheShotSoundOffPlaysNothingAndPauseReleasesThePool() {
        FullscreenActivity.c_sound = 0;
        startGame();
        tap(400, 300);
        waitForBall();
        SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool");
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.shot3));
        assertEquals(1, (int) ReflectionHelpers.getField(pool, "mState"));
        controller.pause();
        // mState goes from 1 to 0 on pause, and resume builds a new pool, so the sound check must
        // read the new one.
        assertEquals(0, (int) ReflectionHelpers.getField(pool, "mState"));
        controller.resume();
        SoundPool again = ReflectionHelpers.getField(activity, "mSoundPool");
        assertNotSame(pool, again);
        // Turning c_sound on after the serve is enough for the return's shot sound to play on the
        // new pool.
        FullscreenActivity.c_sound = 1;
        run(300);
        tap(FullscreenActivity.ball_endx, FullscreenActivity.ball_endy);
        waitFor("the shot sound", () -> shadowOf(again).wasResourcePlayed(R.raw.shot3));
        assertEquals(8, FullscreenActivity.player2_count);
    }
}
