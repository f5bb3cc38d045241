package com.app.tabletennisrallylite;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/**
 * The start: Robolectric does the phone's part and nothing of the game's. It launches
 * FullscreenActivity on an 800x480 landscape screen, keeps the main looper in step with real time
 * so the game's own Timer and AsyncTasks run, plays the taps of a file and prints what the screen
 * shows. Run: mvn -q test -Dtest=Play [-Dtaps=FILE]
 *
 * A taps line is "WAIT X Y" (tap at X,Y WAIT ms after the previous tap) or "WAIT ball" (tap where
 * the ball came to rest on the player's side, WAIT ms after it did); # starts a comment.
 */
public class Play extends GameDriver {
    private boolean done;
    private long restSeen;
    private long playerRest;
    private float restX, restY;

    @Test
    public void play() throws Exception {
        String file = System.getProperty("taps", "src/test/resources/taps.txt");
        launch();
        // The first line's wait counts from launch.
        long lastTap = System.currentTimeMillis();
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] word = line.split("\\s+");
            // A line with no number or too few words throws and ends the run.
            long wait = Long.parseLong(word[0]);
            float x, y;
            if (word[1].equals("ball")) {
                long giveUp = System.currentTimeMillis() + 20000;
                while (playerRest <= lastTap && System.currentTimeMillis() < giveUp && !activity.isFinishing()) step();
                if (playerRest <= lastTap) {
                    System.out.println("no ball came to rest on the player's side");
                    continue;
                }
                // A "ball" line's wait counts from the rest, not from the previous tap.
                runUntil(playerRest + wait);
                x = restX;
                y = restY;
            } else {
                runUntil(lastTap + wait);
                x = Float.parseFloat(word[1]);
                y = Float.parseFloat(word[2]);
            }
            if (activity.isFinishing()) break;
            tap(x, y);
            lastTap = System.currentTimeMillis();
            // The 500 ms lets the tap's effect reach the screen before it is printed.
            runUntil(lastTap + 500);
            show(String.format("tap %.0f,%.0f", x, y));
        }
        // Three more seconds of play after the last line; done then stops the rest reports.
        runUntil(System.currentTimeMillis() + 3000);
        done = true;
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    private void runUntil(long time) {
        while (System.currentTimeMillis() < time && !activity.isFinishing()) step();
    }

    /** Also prints each time the ball comes to rest (the game stamps post_time then). */
    @Override
    protected void step() {
        super.step();
        // The game stamps post_time on each rest. restSeen keeps the last one reported, so each
        // rest prints once.
        if (!done && FullscreenActivity.post_time != restSeen) {
            restSeen = FullscreenActivity.post_time;
            // A rest below c_centerY on screen is on the player's half.
            boolean playerSide = FullscreenActivity.ball_endy > FullscreenActivity.c_centerY;
            if (playerSide) {
                playerRest = restSeen;
                restX = FullscreenActivity.ball_endx;
                restY = FullscreenActivity.ball_endy;
            }
            show(String.format("ball at rest %.0f,%.0f (%s side)", FullscreenActivity.ball_endx,
                    FullscreenActivity.ball_endy, playerSide ? "player's" : "computer's"));
        }
    }

    private void show(String what) {
        StringBuilder message = new StringBuilder();
        if (activity.findViewById(R.id.imgBoard3).getAlpha() > 0) {
            // Collects all frames of imgBoard3's animation, separated by "/", only while that
            // board is visible.
            for (int i = 0; frame(R.id.imgBoard3, i) != null; i++) message.append(i > 0 ? "/" : "").append(frame(R.id.imgBoard3, i));
        }
        System.out.printf("%-34s state=%s quit=%s board1=%s board2=%s message=%s score=%d-%d%n", what,
                shown(R.id.imgState), shown(R.id.imgQuit), shown(R.id.imgBoard1), shown(R.id.imgBoard2),
                message.length() > 0 ? message : "-", FullscreenActivity.player1_count, FullscreenActivity.player2_count);
    }
}
