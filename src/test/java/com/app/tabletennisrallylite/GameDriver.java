package com.app.tabletennisrallylite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives FullscreenActivity as the phone would on an 800x480 landscape screen: the game's own Timer
 * and tasks run in real time while the main looper is kept in step, and taps go through the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameDriver {
    /**
     * Set by launch(); stays null in tests that never launch, so stopGame has nothing to stop.
     */
    protected ActivityController<FullscreenActivity> controller;
    protected FullscreenActivity activity;

    /** The statics outlive an activity: each test starts from the values of a fresh process. */
    @Before
    public void freshStatics() {
        FullscreenActivity.c_first_time = 1;
        FullscreenActivity.c_counter = 0;
        FullscreenActivity.c_server = 0;
        FullscreenActivity.c_play_end = 1;
        FullscreenActivity.c_game_over = 1;
        FullscreenActivity.judge_f = 0;
        FullscreenActivity.deuce_f = 0;
        FullscreenActivity.c_setting_mode = 2;
        FullscreenActivity.c_sound = 1;
        FullscreenActivity.c_ball_type = 1;
        FullscreenActivity.c_ball_type2_counter = 0;
        FullscreenActivity.c_old_ccx = 1;
        FullscreenActivity.c_old_ccy = 1;
        FullscreenActivity.ball_endx = 0;
        FullscreenActivity.post_time = 0;
    }

    /**
     * Stops the activity's Timer and lets its tasks finish, or they would go on changing the shared
     * statics (timer_count, c_nop ...) in the next test.
     */
    @After
    public void stopGame() {
        if (activity == null) return;
        stopTimer();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits up to 30 s for five quiet steps in a row. One empty check could fall between one
        // task ending and the next being queued.
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            step();
            quiet = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /**
     * Cancel stops later runs of mainTimer. A run already in progress still finishes, so callers
     * that need still statics stop it before touching them.
     */
    protected void stopTimer() {
        ((Timer) ReflectionHelpers.getField(activity, "mainTimer")).cancel();
    }

    protected void launch() {
        controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        activity = controller.get();
    }

    /** Launches the game and waits for the menu. */
    protected void launchToMenu() {
        launch();
        waitForState("game_setting1");
    }

    /** Starts a game from the menu and waits until the "play" message has gone and a tap serves. */
    protected void startGame() {
        launchToMenu();
        tap(480, 240);
        // Taps between the menu's speed column (x 310) and help column (x 650). Play has begun
        // once c_settings, judge_f and c_nop are all back at 0.
        waitFor("play to begin", () -> FullscreenActivity.c_settings == 0 && FullscreenActivity.judge_f == 0
                && FullscreenActivity.c_nop == 0);
    }

    /** Waits until the ball comes to rest on the player's side, where a tap returns it. */
    protected void waitForBall() {
        // post_time is compared with the wall clock, so a rest stamped before this call does not
        // end the wait.
        long since = System.currentTimeMillis();
        waitFor("the ball on the player's side", () -> FullscreenActivity.post_time >= since
                && FullscreenActivity.c_time_over_f == 1 && FullscreenActivity.c_nop == 0);
    }

    /** 10 ms of real time for the Timer and the tasks, 10 ms of the main looper's clock. */
    protected void step() {
        try {
            // Real sleep gives the game's Timer thread and AsyncTasks their time.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // The paused main looper only runs messages once its clock is moved. Moving it by the same
        // 10 ms keeps posted delays in step with the sleep.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
    }

    protected void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) step();
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        // Fails the test with the description after 15 s rather than hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
    }

    protected void waitForState(String name) {
        waitFor("imgState " + name, () -> name.equals(shown(R.id.imgState)));
    }

    protected void tap(float x, float y) {
        swipe(x, y, x, y);
    }

    protected void swipe(float x1, float y1, float x2, float y2) {
        // DOWN and UP share one time stamp. A tap is a swipe that starts and ends at the same
        // point.
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void touch(MotionEvent event) {
        // Sent through the decor view so the window's own touch handling runs as on a device. The
        // event is recycled afterwards and must not be reused.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The drawable that an ImageView holds, by resource name. */
    protected String shown(int viewId) {
        return name(((ImageView) activity.findViewById(viewId)).getDrawable());
    }

    /** A frame of the animation that a view has as its background, by resource name. */
    protected String frame(int viewId, int index) {
        Drawable background = activity.findViewById(viewId).getBackground();
        if (!(background instanceof AnimationDrawable)) return null;
        AnimationDrawable frames = (AnimationDrawable) background;
        // An index past the last frame gives null, which ends frame loops like the one in
        // Play.show.
        return frames.getNumberOfFrames() <= index ? null : name(frames.getFrame(index));
    }

    protected String name(Drawable drawable) {
        // Gives null both for no drawable and for one not created from a resource (id 0).
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? activity.getResources().getResourceEntryName(id) : null;
    }
}
