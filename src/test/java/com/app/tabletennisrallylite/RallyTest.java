/*
 * Plays the opening of a game through taps and checks what the game sets: the hit window for each
 * mode, the order of servers, returns judged by timing and position, angled shots and the
 * computer's misses. The back_ball and set_hist tests stop the Timer after launch and call those
 * methods directly, so no tick changes the statics between a call and its checks. Taps at the ball
 * use ball_endx and ball_endy, read after waitForBall.
 */
package com.app.tabletennisrallylite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Starting a game, the serve, the player's return and the computer's reply. */
public class RallyTest extends GameDriver {

    @Test
    public void startShowsPlayAndTheCountersAndSetsTheNormalWindow() {
        startGame();
        assertEquals("s_play", frame(R.id.imgBoard3, 0));
        assertEquals("player1_c08", shown(R.id.imgBoard1));
        assertEquals("player2_c08", shown(R.id.imgBoard2));
        assertEquals(0, FullscreenActivity.c_first_time);
        // Mode 2 from freshStatics gives a zone of 100, a speed of 30, an eary of 150 and a late
        // of 1100.
        assertEquals(11, activity.anim1.getNumberOfFrames());
        assertEquals(100, FullscreenActivity.c_hit_zone, 0);
        assertEquals(30, FullscreenActivity.c_hit_speed, 0);
        assertEquals(150, FullscreenActivity.c_hit_eary);
        assertEquals(1100, FullscreenActivity.c_hit_late);
    }

    @Test
    public void easyAndHardModesSetTheirHitWindows() {
        // Each row is mode, zone, speed, eary, late. Mode 1 widens the window to 120 and 2000;
        // mode 3 narrows it to 80 and 900.
        int[][] expected = {{1, 120, 20, 100, 2000}, {3, 80, 50, 200, 900}};
        for (int[] mode : expected) {
            // Called by hand so that the second launch in one test starts like a new test, with
            // the first activity's Timer stopped and its tasks done.
            stopGame();
            freshStatics();
            FullscreenActivity.c_setting_mode = mode[0];
            startGame();
            assertEquals(mode[1], FullscreenActivity.c_hit_zone, 0);
            assertEquals(mode[2], FullscreenActivity.c_hit_speed, 0);
            assertEquals(mode[3], FullscreenActivity.c_hit_eary);
            assertEquals(mode[4], FullscreenActivity.c_hit_late);
        }
    }

    @Test
    public void serversAlternateAndTheBallFliesWithTheHitSound() {
        startGame();
        tap(400, 300);
        waitFor("player2's serve", () -> "p2sabu01".equals(frame(R.id.imgPlayer2, 0)));
        // c_counter counts serves: the first two are player2's, and the third is player1's, with
        // c_server 1.
        assertEquals(1, FullscreenActivity.c_counter);
        waitForBall();
        SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool");
        assertEquals(true, shadowOf(pool).wasResourcePlayed(R.raw.shot3));
        tap(10, 300);
        waitFor("the point", () -> FullscreenActivity.player2_count == 9);
        waitFor("the next serve", () -> FullscreenActivity.judge_f == 0 && FullscreenActivity.c_nop == 0);
        // Clearing the background lets the next waitFor see a fresh p2sabu01 frame rather than the
        // one left from the first serve.
        activity.findViewById(R.id.imgPlayer2).setBackground(null);
        tap(401, 300);
        waitFor("player2's second serve", () -> "p2sabu01".equals(frame(R.id.imgPlayer2, 0)));
        assertEquals(2, FullscreenActivity.c_counter);
        waitForBall();
        tap(10, 300);
        waitFor("the point", () -> FullscreenActivity.player2_count == 10);
        waitFor("the next serve", () -> FullscreenActivity.judge_f == 0 && FullscreenActivity.c_nop == 0);
        tap(402, 300);
        waitFor("player1's serve", () -> "p1save01".equals(frame(R.id.imgPlayer1, 0)));
        assertEquals(3, FullscreenActivity.c_counter);
        assertEquals(1, FullscreenActivity.c_server);
    }

    @Test
    public void aTapOnTheBallInTimeReturnsIt() {
        startGame();
        tap(400, 300);
        waitForBall();
        // In these tests a tap 300 ms after the ball rests gives i_hit in mode 2. The ball then
        // goes back above c_centerY and no point is scored.
        run(300);
        tap(FullscreenActivity.ball_endx, FullscreenActivity.ball_endy);
        waitForState("i_hit");
        waitFor("the ball on the computer's side", () -> FullscreenActivity.ball_endy < FullscreenActivity.c_centerY);
        assertEquals(8, FullscreenActivity.player2_count);
    }

    @Test
    public void theComputerMissesWhenItsCounterIsHigh() {
        startGame();
        // A counter of 20 makes the computer miss the serve: player1 scores, the counter returns
        // to 0 and the quit image becomes game_quit1.
        FullscreenActivity.c_ball_type2_counter = 20;
        tap(400, 300);
        waitFor("the computer's miss", () -> FullscreenActivity.player1_count == 9);
        assertEquals("game_quit1", shown(R.id.imgQuit));
        assertEquals(0, FullscreenActivity.c_ball_type2_counter);
        waitFor("the misshot message", () -> "s_misshot".equals(frame(R.id.imgBoard3, 0)));
        waitFor("the counter", () -> "player1_c09".equals(shown(R.id.imgBoard1)));
    }

    /** Early, late, off the ball and no tap at all each give the computer the point. */
    @Test
    public void missedReturnsGiveTheComputerThePoint() {
        // Mode 3 uses an eary of 200 and a late of 900, so a tap right at rest is early and one
        // 1500 ms later is late.
        FullscreenActivity.c_setting_mode = 3;
        startGame();
        tap(400, 300);
        waitForBall();
        tap(FullscreenActivity.ball_endx, FullscreenActivity.ball_endy);
        waitForState("i_eary");
        assertEquals(9, FullscreenActivity.player2_count);

        // Before each case the count is put back to 8, so every case checks the same step to 9.
        FullscreenActivity.player2_count = 8;
        nextBall();
        run(1500);
        tap(FullscreenActivity.ball_endx, FullscreenActivity.ball_endy);
        waitForState("i_late");
        assertEquals(9, FullscreenActivity.player2_count);

        FullscreenActivity.player2_count = 8;
        nextBall();
        run(300);
        // An offset of 150 is more than mode 3's zone of 80; the computer takes the point and
        // imgState stays i_wait.
        tap(FullscreenActivity.ball_endx + 150, FullscreenActivity.ball_endy);
        waitFor("the point", () -> FullscreenActivity.player2_count == 9);
        assertEquals("i_wait", shown(R.id.imgState));

        FullscreenActivity.player2_count = 8;
        nextBall();
        // With no tap at all, the ball times out and imgState shows i_late.
        waitFor("the time-out", () -> FullscreenActivity.player2_count == 9);
        assertEquals("i_late", shown(R.id.imgState));
    }

    /** A tap beyond the ball by more than c_hit_speed is an angled shot that raises the ball type. */
    @Test
    public void angledShotsOnEitherSide() {
        startGame();
        tap(400, 300);
        waitForBall();
        run(300);
        // ball_endx is set just before the tap so the offset is exactly 60, between mode 2's speed
        // of 30 and zone of 100. A tap to the right shows i_right and a tap to the left shows
        // i_left.
        FullscreenActivity.ball_endx = 601;
        tap(661, FullscreenActivity.ball_endy);
        waitForState("i_right");
        assertEquals(2, FullscreenActivity.c_ball_type);
        waitForBall();
        run(300);
        FullscreenActivity.ball_endx = 195;
        tap(135, FullscreenActivity.ball_endy);
        waitForState("i_left");
        assertEquals(2, FullscreenActivity.c_ball_type);
        waitFor("the computer's reply", () -> FullscreenActivity.c_ball_type2_counter > 0);
    }

    /** back_ball: the computer can lose only on serve 0; its counter picks the quit image. */
    @Test
    public void backBallLosesOnlyOnServeZeroAndItsCounterSetsTheQuitImage() {
        launch();
        stopTimer();
        FullscreenActivity.c_ball_type2_counter = 0;
        // With the counter at 0, serve 0 scores nothing. With the counter at 20, serve 1 scores
        // nothing and keeps the counter, while serve 0 scores and clears it.
        activity.back_ball(0);
        assertEquals(8, FullscreenActivity.player1_count);
        FullscreenActivity.c_ball_type2_counter = 20;
        activity.back_ball(1);
        assertEquals(8, FullscreenActivity.player1_count);
        assertEquals(20, FullscreenActivity.c_ball_type2_counter);
        activity.back_ball(0);
        assertEquals(9, FullscreenActivity.player1_count);
        assertEquals(0, FullscreenActivity.c_ball_type2_counter);
        assertEquals("game_quit1", shown(R.id.imgQuit));
        String[] images = {"game_quit4", "game_quit3", "game_quit2"};
        for (int i = 0; i < 3; i++) {
            // Counters 1, 3 and 5 give game_quit4, game_quit3 and game_quit2, and each call resets
            // c_ball_type from 2 to 1; a counter of 0 gives game_quit5.
            FullscreenActivity.c_ball_type2_counter = 1 + 2 * i;
            FullscreenActivity.c_ball_type = 2;
            activity.back_ball(1);
            assertEquals(images[i], shown(R.id.imgQuit));
            assertEquals(1, FullscreenActivity.c_ball_type);
        }
        FullscreenActivity.c_ball_type2_counter = 0;
        activity.back_ball(1);
        assertEquals("game_quit5", shown(R.id.imgQuit));
    }

    @Test
    public void setHistShiftsTheHistoryAndPutsTheNewestFirst() {
        launch();
        stopTimer();
        activity.hist = new int[] {1, 2, 3, 4, 5, 6, 7};
        activity.set_hist(9);
        // Adding 9 to {1,2,3,4,5,6,7} gives {9,1,2,3,4,5,7}: six entries shift right one place, 6
        // drops out, and the last entry stays.
        assertArrayEquals(new int[] {9, 1, 2, 3, 4, 5, 7}, activity.hist);
    }

    private void nextBall() {
        waitFor("the next serve", () -> FullscreenActivity.judge_f == 0 && FullscreenActivity.c_nop == 0);
        // x moves with player2_count; with the count reset to 8, the tap lands at (408, 300).
        tap(400 + FullscreenActivity.player2_count, 300);
        waitForBall();
    }
}
