/*
 * Drives games to their end by writing player1_count and player2_count just before a point. It
 * then checks the imgBoard3 messages, the counters, the game-over state and whether a tap finishes
 * the activity. countHanteiRules calls count_hantei directly with the Timer stopped, one row per
 * score.
 */
package com.app.tabletennisrallylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Scoring, the end of a game and leaving a rally, then count_hantei's rules. */
public class ScoreTest extends GameDriver {

    @Test
    public void tenAllIsDeuce() {
        startGame();
        // From 10-9, the player's miss gives the computer its tenth point: the misshot message
        // comes first, then deuce, with deuce_f 1 and both boards at 10.
        FullscreenActivity.player1_count = 10;
        FullscreenActivity.player2_count = 9;
        tap(400, 300);
        waitForBall();
        tap(10, 300);
        waitFor("the misshot message", () -> "s_misshot".equals(frame(R.id.imgBoard3, 0)));
        waitFor("the deuce message", () -> "s_deuce".equals(frame(R.id.imgBoard3, 0)));
        assertEquals(1, FullscreenActivity.deuce_f);
        assertEquals("player1_c10", shown(R.id.imgBoard1));
        assertEquals("player2_c10", shown(R.id.imgBoard2));
    }

    @Test
    public void winningShowsTheWinMessageClapsAndATapCloses() {
        startGame();
        FullscreenActivity.player1_count = 10;
        // A counter of 20 makes the computer miss the serve, so player1 reaches 11. The first two
        // frames are s_win2 and s_win, the clapping plays, and the counts go back to 8.
        FullscreenActivity.c_ball_type2_counter = 20;
        tap(400, 300);
        waitFor("the win message", () -> "s_win2".equals(frame(R.id.imgBoard3, 0)));
        assertEquals("s_win", frame(R.id.imgBoard3, 1));
        SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.clapping_short));
        assertEquals("i_gameover", shown(R.id.imgState));
        assertEquals(8, FullscreenActivity.player1_count);
        tap(400, 300);
        waitFor("the activity to finish", activity::isFinishing);
    }

    @Test
    public void losingShowsTheLoseMessage() {
        startGame();
        FullscreenActivity.player2_count = 10;
        tap(400, 300);
        waitForBall();
        tap(10, 300);
        waitFor("the lose message", () -> "s_lose".equals(frame(R.id.imgBoard3, 0)));
        assertEquals("i_gameover", shown(R.id.imgState));
        // Unlike the win, the loss alone does not finish the activity.
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void theCornerLeavesTheRallyAndTheSecondColumnEnds() {
        startGame();
        // The top-right tap opens game_setting2 during the rally. Its column at x 300 brings
        // i_gameover, and a tap 300 ms later finishes the activity.
        tap(750, 100);
        waitForState("game_setting2");
        tap(300, 240);
        waitForState("i_gameover");
        run(300);
        tap(400, 300);
        waitFor("the activity to finish", activity::isFinishing);
    }

    @Test
    public void countHanteiRules() {
        launch();
        stopTimer();
        // A lead of two at 11 or more gives 32 and clears deuce_f. 10-10 gives 31 and sets
        // deuce_f. 11-11 in deuce drops back to 10-10 with 31. The other rows give 30.
        int[][] cases = {
            // player1, player2, deuce_f before -> judge_f, player1, player2, deuce_f after
            {11, 9, 0, 32, 11, 9, 0},
            {9, 11, 0, 32, 9, 11, 0},
            {11, 10, 1, 30, 11, 10, 1},
            {10, 10, 0, 31, 10, 10, 1},
            {12, 10, 1, 32, 12, 10, 0},
            {10, 12, 1, 32, 10, 12, 0},
            {11, 11, 1, 31, 10, 10, 1},
            {9, 8, 0, 30, 9, 8, 0},
        };
        for (int[] c : cases) {
            FullscreenActivity.player1_count = c[0];
            FullscreenActivity.player2_count = c[1];
            FullscreenActivity.deuce_f = c[2];
            // Set to 7 so that each row also checks that count_hantei resets it to 0.
            FullscreenActivity.timer_count = 7;
            activity.count_hantei();
            String at = c[0] + "-" + c[1];
            assertEquals(at, c[3], FullscreenActivity.judge_f);
            assertEquals(at, c[4], FullscreenActivity.player1_count);
            assertEquals(at, c[5], FullscreenActivity.player2_count);
            assertEquals(at, c[6], FullscreenActivity.deuce_f);
            assertEquals(at, 0, FullscreenActivity.timer_count);
        }
    }
}
