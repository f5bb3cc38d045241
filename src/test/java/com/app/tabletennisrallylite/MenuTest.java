/*
 * Taps at fixed points of the 800x480 screen walk the menu through its mode, speed and help
 * screens. Each step waits until imgState shows the expected drawable, because the screens change
 * over time rather than at once. Some steps also check the statics a screen sets, which GameDriver
 * resets before each test.
 */
package com.app.tabletennisrallylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;

/** The launch, the main menu and the mode, speed and help screens on 800x480. */
public class MenuTest extends GameDriver {

    @Test
    public void launchLaysOutTheTableAndOpensTheMenu() {
        launch();
        // Right after setup the state image is still i_wait; the menu image appears only later,
        // which the closing waitForState covers.
        assertEquals("i_wait", shown(R.id.imgState));
        assertEquals("game_quit5", shown(R.id.imgQuit));
        ViewGroup.MarginLayoutParams table = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.imgTable).getLayoutParams();
        // These sizes and margins hold for the w800dp-h480dp mdpi landscape screen that the Config
        // asks for.
        assertEquals(433, table.width);
        assertEquals(183, table.leftMargin);
        assertEquals(147, table.topMargin);
        assertEquals(900, activity.findViewById(R.id.imgBack).getLayoutParams().width);
        waitForState("game_setting1");
    }

    @Test
    public void menuColumnsOpenModeSpeedAndHelp() {
        launchToMenu();
        // The menu is read as columns by x: 140 opens mode, 310 speed and 650 help. Each return
        // tap lands inside that screen's own area for going back.
        tap(140, 240);
        waitForState("game_mode21");
        tap(300, 380);
        waitForState("game_setting1");
        tap(310, 240);
        waitForState("game_speed2");
        tap(400, 420);
        waitForState("game_setting1");
        tap(650, 240);
        waitForState("i_help");
    }

    @Test
    public void modeScreenPicksModeAndSoundAndReturns() {
        launchToMenu();
        tap(140, 240);
        waitForState("game_mode21");
        tap(300, 120);
        waitForState("game_mode11");
        // The top entry sets c_setting_mode to 1. The final check of 2 comes after the tap at
        // (301, 210) that brings game_mode21 back.
        assertEquals(1, FullscreenActivity.c_setting_mode);
        tap(300, 300);
        waitForState("game_mode31");
        // On the sound screen, the option at y 210 turns c_sound off (game_mode32) and the one at
        // y 120 turns it back on (game_mode31).
        tap(500, 210);
        waitForState("game_mode32");
        assertEquals(0, FullscreenActivity.c_sound);
        tap(500, 120);
        waitForState("game_mode31");
        assertEquals(1, FullscreenActivity.c_sound);
        tap(301, 210);
        waitForState("game_mode21");
        tap(300, 380);
        waitForState("game_setting1");
        assertEquals(2, FullscreenActivity.c_setting_mode);
    }

    @Test
    public void speedScreenSetsPresetsMovesTheReadoutAndReturns() {
        launchToMenu();
        tap(310, 240);
        waitForState("game_speed2");
        tap(400, 130);
        waitForState("game_speed1");
        // Each preset sets c_speed and c_ball_speed together: the top gives 120 and 1.8, the
        // bottom 35 and 0.9, the middle 60 and 1.0.
        assertEquals(120, FullscreenActivity.c_speed);
        assertEquals(1.8f, FullscreenActivity.c_ball_speed, 0);
        tap(400, 300);
        waitForState("game_speed3");
        assertEquals(35, FullscreenActivity.c_speed);
        assertEquals(0.9f, FullscreenActivity.c_ball_speed, 0);
        tap(401, 220);
        waitForState("game_speed2");
        assertEquals(60, FullscreenActivity.c_speed);
        assertEquals(1.0f, FullscreenActivity.c_ball_speed, 0);
        Button readout = activity.findViewById(R.id.imgButton1);
        // Taps in the bottom-right corner move the readout: x 780 sets its top margin to 420, and
        // x 720 sets it to 480, the screen's height. The move is awaited rather than checked at
        // once.
        tap(780, 470);
        waitFor("the readout on screen", () -> topMargin(readout) == 420);
        tap(720, 470);
        waitFor("the readout off screen", () -> topMargin(readout) == 480);
        tap(410, 400);
        waitForState("game_setting1");
    }

    @Test
    public void helpClosesOnlyFromItsBottomRightCorner() {
        launchToMenu();
        tap(650, 240);
        waitForState("i_help");
        // Taps at the bottom centre and at the right middle must leave help open; run(500) gives
        // the game time to react before the check.
        tap(400, 400);
        run(500);
        tap(700, 200);
        run(500);
        assertEquals("i_help", shown(R.id.imgState));
        tap(700, 400);
        waitForState("game_setting1");
        // Closing help leaves c_settings at 1000 or more.
        assertTrue(FullscreenActivity.c_settings >= 1000);
    }

    private static int topMargin(Button button) {
        return ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).topMargin;
    }
}
