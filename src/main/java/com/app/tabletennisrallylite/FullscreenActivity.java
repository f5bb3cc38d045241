/*
 * Plays a table tennis rally in which a 100 ms timer, shared static state and a chain of one-shot
 * AsyncTasks run the points, the settings screens and the score. onCreate derives c_scaleY and the
 * offsets that map path coordinates to pixels, lays out the views and starts the timer. Each tick
 * runs on the UI thread, increments timer_count and acts on its value. Touches store ccx/ccy and,
 * while c_nop is 0, reset the count so the next tick judges them. BallAnimTask flies the ball
 * along the chosen path; a near landing waits for a touch that triggers a player 2 stroke, and a
 * far landing triggers a player 1 stroke that returns through back_ball.
 */
package com.app.tabletennisrallylite;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Game screen for the rally. Nearly all game state is held in static fields so the timer task and
 * the rest of the class share one copy. The touch position ccx/ccy and the tick counter
 * timer_count drive a state machine in MainTimerTask.
 *
 * Screen activity that plays player sprite animations and picks the ball path for the next stroke.
 * Each inner AsyncTask draws in onPreExecute on the UI thread, sleeps in doInBackground for
 * roughly the animation's length, then acts in onPostExecute on the UI thread again.
 */
public class FullscreenActivity extends Activity {

	// 動画変更用
	AnimationDrawable anim1;
	/**
	 * Each of the ten drawables starts empty in onCreate and gets its frames from one *_init
	 * method: anim1 left swing, anim7 right swing, anim8 serve and anim9 wait pose for player 1,
	 * and the rest for player 2. init_anim stops all ten.
	 */
	AnimationDrawable anim2;
	AnimationDrawable anim4;
	AnimationDrawable anim5;
	AnimationDrawable anim6;
    AnimationDrawable anim3;
    AnimationDrawable anim7;
    AnimationDrawable anim8;
    AnimationDrawable anim9;
    AnimationDrawable anim10;
    
    
    /**
     * Copy of the last flight length in ms, written by BallAnimTask after its sleep ends.
     */
    static long delay_time=0;
    
    /**
     * Wall-clock times of one flight. start_time is set when BallAnimTask starts the animation,
     * back_time when its sleep ends and post_time when its onPostExecute runs. Case 1 measures a
     * tap against post_time.
     */
    static long start_time=0;
    static long back_time=0;
    static long post_time=0;
    
    /**
     * Total play time in ms of each AnimationDrawable, frame count times frame duration, filled by
     * the matching *_init method. Each stroke task sleeps this long plus a margin, so its
     * onPostExecute runs after the frames end. For example, the full anim1 set at normal speed is
     * 11 × 60 = 660 ms.
     */
    static long c_anim1_time=0;
    static long c_anim2_time=0;
    static long c_anim3_time=0;
    static long c_anim4_time=0;
    static long c_anim5_time=0;
    static long c_anim6_time=0;
    static long c_anim7_time=0;
    static long c_anim8_time=0;
    static long c_anim9_time=0;
    static long c_anim10_time=0;
    
    /**
     * Touch gate. While it is 0, flowcontrol resets timer_count, so the next tick runs case 1.
     * Case 1 sets it to 1, so a touch that arrives during a stroke, a message or settings work
     * only updates ccx/ccy.
     */
    static int c_nop=0;
    /**
     * Points served in the current game. Case 1 uses it to switch c_server after every second
     * point from the third on.
     */
    static int c_counter=0;
    /**
     * A value of 1 makes player 1 serve, and any other value makes player 2 serve. It starts at 0,
     * so player 2 serves the first two points.
     */
    static int c_server=0;

    static float c_back_offset;
    /**
     * Screen y that splits near landings from far ones. onCreate sets it to the midpoint of the
     * first y of grr and brl, minus c_zahyo_offsY. BallAnimTask compares ball_endy with it. With
     * c_scaleY 1 it is (250 + 151) / 2 − 1 = 199.5.
     */
    static float c_centerY;
    /**
     * Top margins of the player sprites in pixels, set in onCreate from c_scaleY: 80 units for
     * both player 1 rows, and 130 or 90 units for the two player 2 rows.
     */
    static float c_player11_offsY;
    static float c_player12_offsY;
    static float c_player21_offsY;
    static float c_player22_offsY;
    /**
     * c_scaleY scales every size and some margins in this class. It must be set before any display
     * method runs, or all views get a size of 0.
     * This is the scale factor applied to all base pixel sizes in the layout methods. It is
     * static and shared across instances.
     * Multiplies every sprite size below, e.g. 120 * 1.5 gives a 180 px square for player 1.
     */
    static float c_scaleY;
    /**
     * Table position and the origin of path coordinates. c_table_offsX centres the 510-unit table,
     * and c_zahyo_offsX maps path x 334 to the screen centre. c_zahyo_offsY is 175 units minus
     * c_table_offsY (174 units), which is one c_scaleY. Screen x is path x × c_scaleY +
     * c_zahyo_offsX, and screen y is path y × c_scaleY − c_zahyo_offsY.
     */
    static float c_table_offsX;
    static float c_table_offsY;
    static float c_zahyo_offsX;
    static float c_zahyo_offsY;
    /**
     * Root container found in onCreate; the transparent touch view is added on top of it.
     */
    static FrameLayout frame;
    
    /**
     * Optional typed arrays released by player1_memfree and player2_memfree; those methods skip
     * any that are still null.
     */
    static TypedArray anim1array = null;
    static TypedArray anim2array = null;
    static TypedArray anim3array = null;
    static TypedArray anim4array = null;
    static TypedArray anim5array = null;
    static TypedArray anim6array = null;
    static TypedArray anim7array = null;
    static TypedArray anim8array = null;
    static TypedArray anim9array = null;
    static TypedArray anim10array = null;
    
    /**
     * Last touch position in screen pixels. Zero means no pending touch, because several screens
     * clear it to 0 after consuming a tap.
     */
    //Canvas描画用
    static float ccx=0;	//打球表示の基準：x座標
    static float ccy=0;	//打球表示の基準：y座標
    
    
    /**
     * Direction of the last hit: 0 is straight, 1 means the tap lay c_hit_speed or more left of
     * ball_endx on the left half, and 2 means it lay that far right on the right half. The player
     * 2 stroke tasks use it to force the return path.
     */
    static int cur_shot=0;
    /**
     * Landing point in screen pixels, set by BallAnimTask from the last point of the path. Every
     * miss sets ball_endx to 0, so the next case 1 skips the timing check. Player1ServeTask sets
     * it directly to place the server.
     */
    static float ball_endx=0;	//ボール到達点：x座標
    static float ball_endy=0;	//ボール到達点：y座標
    /**
     * Ball scale at the landing point: the last path scale × c_scaleY × 1.4.
     */
    static float ball_ends=0;
    
    
    
    /**
     * Runs MainTimerTask on the timer's own thread; each run only posts work to mHandler.
     */
    private  Timer mainTimer;
	private  TimerTask mainTimerTask;
	
	/**
	 * Created while the activity is constructed on the UI thread, so every Runnable posted by
	 * MainTimerTask runs there and may touch views.
	 */
	private  Handler mHandler = new Handler();
	
	/**
	 * Total flight time in ms of the current path, summed in BallAnimTask.onPreExecute and slept
	 * in its doInBackground.
	 */
	static long delay=0;
	static int dpi=0;
	/**
	 * count_hantei sets this to 1 when the score reaches 10–10. While it is set, 12–10 either way
	 * ends the game and 11–11 is put back to 10–10.
	 */
	static int deuce_f=0;
	/**
	 * Pending judgement read by the ticks: 1 shows the play message, 30 marks a plain point, 31
	 * deuce, 32 game end, and 199 only releases the gate. Case 1 serves or judges a hit only when
	 * it is 0.
	 */
	static int judge_f=0;
	static int judge_type=0;	// 0:play 1:deuce 3:misshot 5:win 6:lose
	/**
	 * Scores of both sides. Counter images exist for 0 to 12, and lite mode starts both sides at
	 * 8.
	 */
	static int player1_count=0;
	static int player2_count=0;

	/**
	 * Extra ms added to the late limit of easy and normal modes in case 1010.
	 */
	static long c_delayPlus = 0;
	/**
	 * Tick counter of the state machine. MainTimerTask increments it before switching on it, so
	 * code that stores N makes the next tick run case N + 1, and storing 0 makes the next tick run
	 * case 1. If nothing resets it, it keeps rising, and at 1000, about 100 s after 0, the
	 * activity finishes.
	 */
	static int timer_count = 0;
	/**
	 * Feeds DelayTask's pause: 40 * 15 + 500 = 1100 ms.
	 */
	static int c_speed = 40;
	/**
	 * Set to 1 when a game ends and to 0 when a serve starts.
	 */
	static int c_game_over = 1;
	/**
	 * 1 while no rally is running, so the next judged tap in case 1 starts a serve. The serve
	 * branch sets it to 0, and the judgements in cases 1 and 40 set it back to 1.
	 */
	static int c_play_end = 1;
	/**
	 * Set by BallAnimTask when the ball lands on the near half. If no tap restarts the count, case
	 * 40 then scores a late miss, 38 ticks (about 3.8 s) after the landing set timer_count to 2.
	 */
	static int c_time_over_f = 0;
	/**
	 * Hit-judging defaults, replaced per mode in case 1010. c_hit_zone is the half-width in pixels
	 * around ball_endx; c_hit_speed is the extra sideways distance that makes a shot angled;
	 * c_hit_eary and c_hit_late bound the ms window after post_time.
	 */
	static float c_hit_zone = 90.0F;
	static float c_hit_speed = 60.0F;
	static int c_hit_eary = 200;
	static int c_hit_late = 900;
	static int c_level = 1;
	static int c_settings = 1;
	/**
	 * 1 is slow, 2 normal and 3 fast. A value of 1 selects the gZ/bZ path variants, which have
	 * fewer points.
	 */
	static int c_setting_speed = 2;
	/**
	 * 1 is easy, 2 normal and 3 hard, chosen on the mode screen. It sets the hit limits in case
	 * 1010, the narrowed hit zone in case 1, and the marker size in hitt_display.
	 */
	static int c_setting_mode = 2;
	/**
	 * 1 until the first game starts. While it is 1, the menu shows its first image, the second
	 * menu column opens the speed screen, and case 1010 builds the frame animations.
	 */
	static int c_first_time = 1;
	/**
	 * Multiplier for every path segment time; slow speed's 1.8 turns a 700 ms segment into 1260
	 * ms.
	 */
	static float c_ball_speed = 1.0F;
	/**
	 * Ball image for the next flight: 1 is plain, and 2 and 3 are the two coloured images. Angled
	 * hits and back_ball's default branches set 2 or 3.
	 */
	static int c_ball_type = 1;
	/**
	 * Pressure built up over a rally. back_ball adds 1 for ball type 2, 2 for type 3 and 1 for
	 * certain hist pairs, which raises the chance that back_ball scores into player1_count instead
	 * of returning. Each miss and each such point resets it to 0.
	 */
	static int c_ball_type2_counter = 0;
	static int c_sound = 1;	// 1:on 0:off
	/**
	 * At 1, each game starts at 8–8, and after a game the end screen is shown instead of the menu.
	 */
	static int c_lite = 1;
	/**
	 * When 1, the next end of BallAnimTask raises ccy by 1 and sets ccx to 10 instead of
	 * continuing the rally, then clears itself.
	 */
	static int c_test = 0;
	/**
	 * Touch position last acted on in settings mode; case 1 advances a settings screen only when
	 * ccx/ccy differ from it. It starts at 1 while ccx starts at 0, so the first tick opens the
	 * menu.
	 */
	static float c_old_ccx = 1.0F;
	static float c_old_ccy = 1.0F;

	// player sprite sizes are scaled by player_scale / player2_scale
	static float player_scale = 1.0F;
	/**
	 * These sizes are computed once when the class loads, so changing player_scale later does not
	 * resize player 1; player2_size recomputes only the player 2 sizes.
	 */
	static float c_p1left_width = 120.0F * player_scale;
	static float c_p1left_height = 120.0F * player_scale;
	static float c_p1left_top = 0.0F;
	static float c_p1left_left = 10.0F;
	static float c_p1right_width = 180.0F * player_scale;
	static float c_p1right_height = 200.0F * player_scale;
	static float c_p1right_top = 0.0F;
	static float c_p1right_left = 10.0F;
	static float c_p1serve_width = 140.0F * player_scale;
	static float c_p1serve_height = 140.0F * player_scale;
	static float c_p1serve_top = 10.0F;
	static float c_p1serve_left = 10.0F;
	/**
	 * Last factor passed to player2_size. Case 1 sets it between 1.0 and 1.6 from the tap height,
	 * so a lower tap draws player 2 larger.
	 */
	static float player2_scale = 1.2F;
	/**
	 * Sprite frame sizes before screen scaling; the views multiply them again by c_scaleY.
	 */
	// レシーブ位置調節
	static float c_p2right_width = 280.0F * player2_scale;
	/**
	 * Heights and widths here are overwritten by each player2_size call; the top and left values
	 * are not.
	 */
	static float c_p2right_height = 485.0F * player2_scale;
	static float c_p2right_top = 0.0F;
	static float c_p2right_left = 10.0F;
	static float c_p2lsma_width = 290.0F * player2_scale;
	static float c_p2lsma_height = 420.0F * player2_scale;
	static float c_p2lsma_top = 30.0F;
	static float c_p2lsma_left = 10.0F;
	static float c_p2lcut_width = 280.0F * player2_scale;
	static float c_p2lcut_height = 468.0F * player2_scale;
	static float c_p2lcut_top = 0.0F;
	static float c_p2lcut_left = 10.0F;
	static float c_p2serve_width = 260.0F * player2_scale;
	static float c_p2serve_height = 540.0F * player2_scale;
	static float c_p2serve_top = -40.0F;
	static float c_p2serve_left = 10.0F;
	/**
	 * Row of the last tap. 1 covers the two lowest bands, adds 5 to the hit zone and turns angled
	 * hits into ball type 3; 2 covers everything above.
	 */
	static int c_receive_zoneY = 0;
	/**
	 * Band edges set in onCreate, each one twelfth of the screen height above the previous one.
	 * With a height of 565 they are 517, 470, 423 and 376.
	 */
	static int c_receive_zoneY1 = 0;
	static int c_receive_zoneY2 = 0;
	static int c_receive_zoneY3 = 0;
	static int c_receive_zoneY4 = 0;
	/**
	 * At 1, views get their images through setImageResource. Any other value decodes Bitmaps into
	 * the *_v fields, which the memfree methods recycle.
	 */
	static int c_anim_set = 1;	// 画像の設定方法切替フラグ
	/**
	 * 1 on older platform versions, where it picks the shorter frame sets: about half the frames
	 * at the same time per frame.
	 */
	static int c_anim_simple = 0;

	/**
	 * Text button that shows the last timing values. onCreate pushes it below the screen, and taps
	 * in the speed screen's corner move it in or out.
	 */
	private Button button1;
	int curk;
	/**
	 * Screen size in pixels, read from the default display metrics in onCreate.
	 */
	private float display_height;
	private float display_width;
	private ImageView imgBack;
	//ImageView
	private ImageView imgCounter1;
	private ImageView imgCounter2;
	private ImageView imgHitt;
	private ImageView imgMessage;
	private ImageView imgPlayer1;
	private ImageView imgPlayer2;
	private ImageView imgQuit;
	// 設定画面表示用
	private ImageView imgState;	// 状況表示
	private ImageView imgTable;
	private ImageView imgball;
	private int mSoundId;
	private int mSoundId2;
	private SoundPool mSoundPool;
	/**
	 * Shared by every task for its placement animation; each task overwrites it.
	 */
	ObjectAnimator objectAnimator;
	BitmapFactory.Options options;
	/**
	 * One-shot task fields. init_anm1 replaces every one with a new instance, and execute may be
	 * called only once on each instance.
	 */
	Player1StandTask player1StandTask;
	Player1LeftSwingTask player1LeftSwingTask;
	Player2RightSwingTask player2RightSwingTask;
	Player2RightStopTask player2RightStopTask;
	Player2LeftSmashTask player2LeftSmashTask;
	DelayTask delayTask;
	Player2StandTask player2StandTask;
	Player2LeftCutTask player2LeftCutTask;
	Player2LeftStopTask player2LeftStopTask;
	Player2ServeTask player2ServeTask;
	Player1LeftWaitTask player1LeftWaitTask;
	BallAnimTask ballAnimTask;
	Player1RightSwingTask player1RightSwingTask;
	Player1ServeTask player1ServeTask;
	Player1LeftRunTask player1LeftRunTask;
	JudgeMessageTask judgeMessageTask;

	// ball paths: x, y, scale and duration per step, plus a path key
	// ball paths: x, y, scale, time per point and point count
	// far right player ball points
	float[] grrx = {583.0F, 420.0F, 389.0F, 0.0F};
	/**
	 * Each group is one route. The loop in BallAnimTask stops at the first x of 0, so the point
	 * before it is the landing spot. Time entry i is the duration from point i to i + 1, so a time
	 * array may end at the landing index. The int after a group is the key that set_hist records,
	 * and the code later compares it.
	 */
	float[] grry = {250.0F, 182.0F, 151.0F, 0.0F};
	float[] grrs = {0.9F, 0.4F, 0.4F, 0.0F};
	long[] grrt = {700L, 200L, 0L, 0L};
	int grrk = 1933;
	/**
	 * gY and gZ are two forms of the same route with the same start and landing; gZ, used when
	 * c_setting_speed is 1, keeps fewer points. Their segment times sum to the same total, 2130 ms
	 * here, so the speed setting changes how many points the ball passes, not when it lands.
	 */
	float[] gYrrx = {582.0F, 512.0F, 501.0F, 484.0F, 455.0F, 435.0F, 427.0F, 422.0F, 417.0F, 407.0F, 0.0F};
	float[] gYrry = {250.0F, 145.0F, 133.0F, 126.0F, 124.0F, 131.0F, 145.0F, 162.0F, 185.0F, 157.0F, 0.0F};
	float[] gYrrs = {0.9F, 0.6F, 0.6F, 0.5F, 0.5F, 0.5F, 0.4F, 0.4F, 0.4F, 0.3F, 0.0F};
	long[] gYrrt = {990L, 150L, 150L, 150L, 150L, 150L, 140L, 130L, 120L, 80L, 0L};
	int gYrrk = 1833;
	float[] gZrrx = {582.0F, 455.0F, 417.0F, 407.0F, 0.0F};
	float[] gZrry = {250.0F, 124.0F, 185.0F, 157.0F, 0.0F};
	float[] gZrrs = {0.9F, 0.5F, 0.4F, 0.3F, 0.0F};
	long[] gZrrt = {1440L, 570L, 120L, 80L, 0L};
	int gZrrk = 1833;
	// mid left player ball points
	float[] gYlmx = {125.0F, 176.0F, 204.0F, 227.0F, 250.0F, 266.0F, 278.0F, 288.0F, 299.0F, 0.0F, 0.0F};
	float[] gYlmy = {294.0F, 176.0F, 140.0F, 133.0F, 139.0F, 150.0F, 170.0F, 193.0F, 174.0F, 0.0F, 0.0F};
	float[] gYlms = {0.9F, 0.6F, 0.6F, 0.5F, 0.5F, 0.5F, 0.4F, 0.4F, 0.4F, 0.0F, 0.0F};
	long[] gYlmt = {700L, 300L, 150L, 150L, 150L, 150L, 150L, 100L, 80L, 0L, 0L};
	int gYlmk = 1812;
	// mid left player ball points (fast setting)
	float[] gZlmx = {125.0F, 227.0F, 288.0F, 299.0F, 0.0F, 0.0F};
	float[] gZlmy = {294.0F, 133.0F, 193.0F, 174.0F, 0.0F, 0.0F};
	float[] gZlms = {0.9F, 0.5F, 0.4F, 0.4F, 0.0F, 0.0F};
	long[] gZlmt = {1150L, 600L, 100L, 0L, 0L, 0L};
	int gZlmk = 1812;
	// far left player ball points
	float[] grlx = {583.0F, 251.0F, 219.0F, 0.0F};
	float[] grly = {250.0F, 182.0F, 160.0F, 0.0F};
	float[] grls = {0.9F, 0.3F, 0.3F, 0.0F};
	long[] grlt = {700L, 200L, 0L, 0L};
	int grlk = 1931;
	// ground left-right player ball points
	float[] glrx = {102.0F, 420.0F, 451.0F, 0.0F};
	/**
	 * The g routes start low on the screen and land above c_centerY, for example y 163 on this
	 * one, so their end triggers a player 1 stroke.
	 */
	float[] glry = {251.0F, 182.0F, 163.0F, 0.0F};
	float[] glrs = {0.9F, 0.3F, 0.3F};
	long[] glrt = {700L, 200L, 0L};
	int glrk = 1913;
	// ground left-left player ball points
	float[] gllx = {93.0F, 251.0F, 275.0F, 0.0F};
	float[] glly = {299.0F, 182.0F, 152.0F, 0.0F};
	float[] glls = {0.9F, 0.3F, 0.3F};
	long[] gllt = {700L, 200L, 0L};
	int gllk = 1911;
	// ground mid-right player ball points
	float[] gmrx = {330.0F, 414.0F, 424.0F, 0.0F};
	float[] gmry = {247.0F, 188.0F, 152.0F, 0.0F};
	float[] gmrs = {0.9F, 0.3F, 0.3F, 0.0F};
	long[] gmrt = {900L, 200L, 0L};
	int gmrk = 1923;
	// ground mid-left player ball points
	float[] gmlx = {332.0F, 257.0F, 238.0F, 0.0F};
	float[] gmly = {263.0F, 183.0F, 158.0F, 0.0F};
	float[] gmls = {0.9F, 0.3F, 0.3F, 0.0F};
	long[] gmlt = {900L, 200L, 0L};
	int gmlk = 1921;
	/**
	 * The b routes are flown after player 1's stroke. They start high, around y 150, and land
	 * below c_centerY at 247 to 330, so BallAnimTask waits for a tap after them.
	 */
	float[] brlx = {389.0F, 171.0F, 93.0F, 0.0F};
	float[] brly = {151.0F, 284.0F, 299.0F, 0.0F};
	float[] brls = {0.3F, 0.9F, 1.2F, 0.0F};
	long[] brlt = {1100L, 200L, 0L};
	int brlk = 2931;
	float[] brrx = {389.0F, 497.0F, 551.0F, 0.0F};
	float[] brry = {151.0F, 284.0F, 330.0F, 0.0F};
	float[] brrs = {0.3F, 0.9F, 1.2F, 0.0F};
	long[] brrt = {1100L, 200L, 0L};
	int brrk = 2933;
	float[] blrx = {206.0F, 497.0F, 571.0F, 0.0F};
	float[] blry = {144.0F, 284.0F, 298.0F, 0.0F};
	float[] blrs = {0.3F, 0.9F, 1.2F, 0.0F};
	long[] blrt = {1100L, 200L, 0L, 0L};
	int blrk = 2913;
	float[] bllx = {206.0F, 171.0F, 161.0F, 0.0F};
	float[] blly = {144.0F, 284.0F, 257.0F, 0.0F};
	float[] blls = {0.3F, 0.9F, 1.2F, 0.0F};
	long[] bllt = {1100L, 200L, 0L, 0L};
	int bllk = 2911;
	float[] bYrmx = {377.0F, 357.0F, 349.0F, 344.0F, 341.0F, 339.0F, 338.0F, 337.0F, 335.0F, 0.0F};
	float[] bYrmy = {168.0F, 93.0F, 81.0F, 90.0F, 116.0F, 158.0F, 210.0F, 284.0F, 247.0F, 0.0F};
	float[] bYrms = {0.3F, 0.6F, 0.6F, 0.6F, 0.6F, 0.8F, 0.9F, 1.0F, 1.2F, 0.0F};
	long[] bYrmt = {990L, 300L, 200L, 200L, 200L, 200L, 100L, 300L, 0L, 0L};
	int bYrmk = 2832;
	float[] bZrmx = {377.0F, 344.0F, 337.0F, 335.0F, 0.0F};
	float[] bZrmy = {168.0F, 90.0F, 284.0F, 247.0F, 0.0F};
	float[] bZrms = {0.3F, 0.6F, 1.0F, 1.2F, 0.0F};
	long[] bZrmt = {1490L, 700L, 300L, 0L, 0L};
	int bZrmk = 2832;
	float[] bYllx = {253.0F, 243.0F, 229.0F, 216.0F, 205.0F, 196.0F, 191.0F, 185.0F, 178.0F, 0.0F};
	float[] bYlly = {146.0F, 136.0F, 132.0F, 137.0F, 154.0F, 189.0F, 230.0F, 281.0F, 262.0F, 0.0F};
	float[] bYlls = {0.3F, 0.6F, 0.6F, 0.6F, 0.6F, 0.6F, 0.8F, 1.0F, 1.2F, 0.0F};
	long[] bYllt = {590L, 300L, 200L, 200L, 200L, 200L, 100L, 300L, 0L, 0L};
	int bYllk = 2811;
	float[] bZllx = {253.0F, 216.0F, 185.0F, 178.0F, 0.0F};
	float[] bZlly = {146.0F, 137.0F, 281.0F, 262.0F, 0.0F};
	float[] bZlls = {0.3F, 0.6F, 1.0F, 1.2F, 0.0F};
	long[] bZllt = {1090L, 700L, 300L, 0L, 0L};
	int bZllk = 2811;
	/**
	 * Working buffers of 12 entries, the longest path here being 11 entries including its end 0; a
	 * path longer than 12 would overrun them.
	 */
	// path currently followed by the ball
	float[] curx = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	float[] cury = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	float[] curs = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	/**
	 * The path selectors assign the table arrays themselves to curx, cury, curs and curt, so
	 * afterwards these fields alias those arrays; writing through them would change the tables.
	 */
	long[] curt = new long[12];
	// ヒストリー表示用
	int[] hist = new int[7];
	List<Animator> animatorList = new ArrayList<>();
	/**
	 * Sleep length of JudgeMessageTask, set per message type in its onPreExecute.
	 */
	long dtimer = 2000L;
	/**
	 * Player 2's serve position, written in Player2ServeTask.onPreExecute and read in its
	 * onPostExecute to choose a right or left path.
	 */
	float side = 0.0F;
	/**
	 * Decoded bitmaps, used only when c_anim_set is not 1. Each display method replaces its field,
	 * and the memfree methods recycle them.
	 */
	private Bitmap counter1_v = null;
	private Bitmap counter2_v = null;
	private Bitmap sts_v = null;	// 状況表示画面
	private Bitmap hit_v = null;
	private Bitmap quit_v = null;
	private Bitmap set_menu_v = null;
	private int settings_display_f = 0;
	private Bitmap set_help_v = null;
	private Bitmap set_mode_v = null;
	private Bitmap set_speed_v = null;
	
/**
 * Sleeps c_speed × 15 + 500 ms off the UI thread and does nothing before or after. At normal speed
 * c_speed is 60, so the sleep is 1400 ms.
 */
private class DelayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Log.d("----", "a13");
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				Thread.sleep(c_speed*15+500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/**
	 * Pause only. Its length grows with c_speed, and nothing runs once it ends.
	 */
	// Waits for a delay that scales with the current game speed.
	private class a13 extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			Log.d("----", "a13");
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(c_speed * 15 + 500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
		}
	}

	/**
	 * Sets up the window, geometry and views, starts the timer and enters settings state. The
	 * fullscreen flag and the no-title request come before setContentView, which
	 * requestWindowFeature requires. At the end c_settings is 1000 and ccx/ccy are 0 while
	 * c_old_ccx/ccy are 1, so the first case 1 sees a new position, sets timer_count to 1001, and
	 * the next tick opens the menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横固定

        final WindowManager wm = getWindowManager();
        final Display disp = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        display_width=metrics.widthPixels;
        display_height=metrics.heightPixels;

        if (c_anim_set!=1){
	  	options= new BitmapFactory.Options();
	  	options.inPurgeable=true;
        }

    	c_receive_zoneY1=(int)(display_height-(display_height/3.0f/4.0f)   );
    	c_receive_zoneY2=(int)(display_height-((display_height/3.0f/4.0f)*2.0f) );
    	c_receive_zoneY3=(int)(display_height-( (display_height/3.0f/4.0f)*3.0f)   );
    	c_receive_zoneY4=(int)(display_height-( (display_height/3.0f/4.0f)*4.0f)    );

		setContentView(R.layout.activity_fullscreen);

		imgBack=(ImageView) findViewById(R.id.imgBack);

		imgPlayer1=(ImageView) findViewById(R.id.imgPlayer1);
		imgPlayer2=(ImageView) findViewById(R.id.imgPlayer2);
		imgTable=(ImageView) findViewById(R.id.imgTable);
		button1=(Button) findViewById(R.id.imgButton1);
	    frame=(FrameLayout) findViewById(R.id.container);
		imgball=(ImageView) findViewById(R.id.imgBall);
		imgCounter1=(ImageView) findViewById(R.id.imgBoard1);
		imgCounter2=(ImageView) findViewById(R.id.imgBoard2);
		imgMessage=(ImageView) findViewById(R.id.imgBoard3);
		imgState=(ImageView) findViewById(R.id.imgState);
		imgQuit=(ImageView) findViewById(R.id.imgQuit);
		imgHitt=(ImageView) findViewById(R.id.imgHitt);

		c_scaleY=display_height/540;
		// This assignment replaces the one above, so 565 pixels of height are one unit. A
		// 720-pixel-high screen gives c_scaleY of about 1.274.
		c_scaleY=display_height/565;

		// Each player and table row is a 30-unit top band plus a per-row offset, all in scaled
		// units.
		c_player11_offsY=(30*c_scaleY)+(50*c_scaleY);
		c_player12_offsY=(30*c_scaleY)+(50*c_scaleY); //row 里
		c_player21_offsY=(30*c_scaleY)+(100*c_scaleY);//row 手下
		c_player22_offsY=(30*c_scaleY)+(60*c_scaleY); //row 向こう
		c_table_offsY=(30*c_scaleY)+(144*c_scaleY); //row 卓

		// The 510-unit-wide table is centred at half the screen minus 255 units. c_zahyo_offsX
		// places path x 334 at the screen centre.
		c_table_offsX=(display_width/2)-(255*c_scaleY);
		c_zahyo_offsX=(display_width/2)-(334*c_scaleY);
		c_zahyo_offsY=(  (175*c_scaleY))-(c_table_offsY);

		// Midpoint of the first y of the far serve path grr and the near return path brl, moved
		// into screen space.
		c_centerY=    (((grry[0]*c_scaleY)+(brly[0]*c_scaleY))/2)-(c_zahyo_offsY) ;
        // Extra width that keeps the background at a 900:480 ratio at full height. On a 1280 × 720
        // screen it is 1350 − 1280 = 70 pixels, so the image runs past the right edge.
        float table_margin=((display_height*900)/480)-display_width-0;

		imgBack.setLayoutParams(new FrameLayout.LayoutParams((int)(display_width+table_margin),(int)(display_height)  ) );

		imgTable.setLayoutParams(new FrameLayout.LayoutParams( (int)(510.0f*c_scaleY),(int)(300.0f*c_scaleY)   ) );

		FrameLayout.MarginLayoutParams mlp1 = (FrameLayout.MarginLayoutParams) imgTable.getLayoutParams();

		mlp1.topMargin = (int)(c_table_offsY);
		mlp1.bottomMargin = 0;
		mlp1.leftMargin =(int)(c_table_offsX);
		imgTable.setLayoutParams(mlp1);

	      // Shows the wait icon and the quit icon at level 5. Both size themselves from c_scaleY,
	      // so they must come after it is set.
	      sts_display(0);
			settings_quit(5);
		// Touch receiver added after the other children, so it lies on top of them. Its listener
		// sorts taps from flicks and passes positions to flowcontrol.
		View transparentView = new View(this);
	      transparentView.setOnTouchListener(new FlickTouchListener());
	      frame.addView(transparentView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

		// A top margin equal to the screen height puts the debug button just below the visible
		// area.
		FrameLayout.MarginLayoutParams mlp2 = (FrameLayout.MarginLayoutParams) button1.getLayoutParams();
	      mlp2.topMargin = (int)(display_height);
			mlp2.leftMargin = 1;
			button1.setLayoutParams(mlp2);

	// The drawables must exist now because init_anim stops all ten; their frames are added later
	// by the *_init methods in case 1010.
	anim1 = new AnimationDrawable();
	anim2 = new AnimationDrawable();
	anim3 = new AnimationDrawable();
	anim4 = new AnimationDrawable();
	anim5 = new AnimationDrawable();
	anim6 = new AnimationDrawable();
	anim7 = new AnimationDrawable();
	anim8 = new AnimationDrawable();
	anim9 = new AnimationDrawable();
	anim10 = new AnimationDrawable();

	// A lite game starts at 8–8, so three straight points win it.
	if (c_lite==1){
		player1_count=8;
		player2_count=8;
	}else{
		player1_count=0;
		player2_count=0;
	}

        // 恒久ループ処理
        mainTimer = new Timer();
        mainTimerTask = new MainTimerTask();
        // First run after one second, then every 100 ms.
        mainTimer.schedule(mainTimerTask, 1000, 100);

    	// Creates the first set of task instances, which the two stand tasks below use to place
    	// both players.
    	init_anim();

    	judge_f=1;

    	player2StandTask.execute();
    	player1StandTask.execute();

ccy=0;
ccx=0;
	c_anim_simple=0;
		// Normal speed is set first. Platforms below Jelly Bean then get slow speed and the short
		// frame sets, and those below Jelly Bean MR2 get only the short frame sets.
		set_normal_speed();

	    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
	    	set_slow_speed();
	    	c_anim_simple=1;
	    }else if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
	    	c_anim_simple=1;
	    }

		// Settings state. The next new position takes case 1 to timer_count 1001, and the tick
		// after that opens the menu in case 1002.
		c_settings=1000;
		timer_count=0;
		c_nop=0;
		ccy=0;
		ccx=0;

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Both branches use the default handling, so Back finishes the activity and leads to
	 * onDestroy.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String  LOG_TAG="NoteList";
	    Log.d(LOG_TAG, "----  onKeyDown");
	    if(keyCode == KeyEvent.KEYCODE_BACK) {

	    	return super.onKeyDown(keyCode, event);

	    }
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a single-stream SoundPool and loads the hit and clapping sounds. onPause releases the
	 * pool, so the sounds are loaded again on every resume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d("----", "onResume");

		// SoundPool を生成する
			mSoundPool = new SoundPool(1,
	                    AudioManager.STREAM_MUSIC,
	                    0);

			// SE をロードする
	        mSoundId = mSoundPool.load(getApplicationContext(),R.raw.shot3 ,0);
	        mSoundId2 = mSoundPool.load(getApplicationContext(),R.raw.clapping_short ,0);

	}


	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d("----", "onPause");
		mSoundPool.release();


	}

	/**
	 * Cancels a running flight, stops the frame animations and marks the next start as the first,
	 * then System.exit ends the process. Every static field therefore starts from its initializer
	 * on the next launch.
	 */
	@Override
	protected void onDestroy()
	{
		if(ballAnimTask!=null)
		{
			if(ballAnimTask.getStatus()!= AsyncTask.Status.FINISHED )
			{
				ballAnimTask.cancel(true);
			}
		}
		  init_anim();

		super.onDestroy();
		Log.d("----", "onDestroy");
		c_first_time=1;

		System.exit(0);

	}

	/**
	 * Only logs; touches reach the game through the transparent view's listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        Log.d("----", "onTouchEvent");
        return super.onTouchEvent(event);
   }

	/**
	 * Appends player 1's left-swing frames to anim1 at c_speed ms each and stores the total in
	 * c_anim1_time. With c_anim_simple 1 it adds 5 frames (5 × 60 = 300 ms at normal speed),
	 * otherwise 11 frames (660 ms). addFrame appends, so a second call would double the sequence;
	 * case 1010 calls it only while c_first_time is 1.
	 */
	void player1_left_init(){
		Log.d("----", "player1_left_init");
			Context con = getBaseContext();

			if (c_anim_simple==1){
				if (c_anim_set==1){
				  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1lsma01);
				  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1lsma05);
				  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1lsma09);
				  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1lsma13);
				  Drawable drawable15 = con.getResources().getDrawable(R.drawable.p1lsma15);

				  int mms=c_speed;

				  anim1.addFrame(drawable1,mms);
				  anim1.addFrame(drawable5,mms);
				  anim1.addFrame(drawable9,mms);
				  anim1.addFrame(drawable13,mms);
				  anim1.addFrame(drawable15,mms);
				  c_anim1_time=mms*5;
				}
			}else{

				  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1lsma01);
				  Drawable drawable3 = con.getResources().getDrawable(R.drawable.p1lsma03);
				  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1lsma05);
				  Drawable drawable7 = con.getResources().getDrawable(R.drawable.p1lsma07);
				  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1lsma09);
				  Drawable drawable10 = con.getResources().getDrawable(R.drawable.p1lsma10);
				  Drawable drawable11 = con.getResources().getDrawable(R.drawable.p1lsma11);
				  Drawable drawable12 = con.getResources().getDrawable(R.drawable.p1lsma12);
				  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1lsma13);
				  Drawable drawable14 = con.getResources().getDrawable(R.drawable.p1lsma14);
				  Drawable drawable15 = con.getResources().getDrawable(R.drawable.p1lsma15);
				  int mms=c_speed;

				  anim1.addFrame(drawable1,mms);
				  anim1.addFrame(drawable3,mms);
				  anim1.addFrame(drawable5,mms);
				  anim1.addFrame(drawable7,mms);
				  anim1.addFrame(drawable9,mms);
				  anim1.addFrame(drawable10,mms);
				  anim1.addFrame(drawable11,mms);
				  anim1.addFrame(drawable12,mms);
				  anim1.addFrame(drawable13,mms);
				  anim1.addFrame(drawable14,mms);
				  anim1.addFrame(drawable15,mms);
				  c_anim1_time=mms*11;
			}

	}

	/**
	 * Same pattern for the right swing into anim7: 5 or 12 frames at c_speed, so 300 or 720 ms at
	 * normal speed.
	 */
	void player1_right_init(){
		Log.d("----", "player1_rdrive_init");
			Context con = getBaseContext();

			if (c_anim_simple==1){
				if (c_anim_set==1){
					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1rsma01);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1rsma05);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1rsma09);
					  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1rsma13);
					  Drawable drawable15 = con.getResources().getDrawable(R.drawable.p1rsma15);
					 int mms=c_speed;

					  anim7.addFrame(drawable1,mms);
					  anim7.addFrame(drawable5,mms);
					  anim7.addFrame(drawable9,mms);
					  anim7.addFrame(drawable13,mms);
					  anim7.addFrame(drawable15,mms);
					  c_anim7_time=mms*5;
					}
			}else{

					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1rsma01);
					  Drawable drawable3 = con.getResources().getDrawable(R.drawable.p1rsma03);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1rsma05);
					  Drawable drawable7 = con.getResources().getDrawable(R.drawable.p1rsma07);
					  Drawable drawable8 = con.getResources().getDrawable(R.drawable.p1rsma08);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1rsma09);
					  Drawable drawable10 = con.getResources().getDrawable(R.drawable.p1rsma10);
					  Drawable drawable11 = con.getResources().getDrawable(R.drawable.p1rsma11);
					  Drawable drawable12 = con.getResources().getDrawable(R.drawable.p1rsma12);
					  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1rsma13);
					  Drawable drawable14 = con.getResources().getDrawable(R.drawable.p1rsma14);
					  Drawable drawable15 = con.getResources().getDrawable(R.drawable.p1rsma15);
					 int mms=c_speed;

					  anim7.addFrame(drawable1,mms);
					  anim7.addFrame(drawable3,mms);
					  anim7.addFrame(drawable5,mms);
					  anim7.addFrame(drawable7,mms);
					  anim7.addFrame(drawable8,mms);
					  anim7.addFrame(drawable9,mms);
					  anim7.addFrame(drawable10,mms);
					  anim7.addFrame(drawable11,mms);
					  anim7.addFrame(drawable12,mms);
					  anim7.addFrame(drawable13,mms);
					  anim7.addFrame(drawable14,mms);
					  anim7.addFrame(drawable15,mms);
					  c_anim7_time=mms*12;
			}

	}

	/**
	 * Serve frames into anim8 run 30 ms longer per frame than c_speed: 13 × 90 = 1170 ms at normal
	 * speed, or 5 × 90 = 450 ms with the short set.
	 */
	void player1_serve_init(){
		Log.d("----", "player1_servise_init");
			Context con = getBaseContext();

			if (c_anim_simple==1){
				if (c_anim_set==1){
					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1save01);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1save05);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1save09);
					  Drawable drawable11 = con.getResources().getDrawable(R.drawable.p1save11);
					  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1save13);
					 int mms=c_speed+(30);

					  anim8.addFrame(drawable1,mms);
					  anim8.addFrame(drawable5,mms);
					  anim8.addFrame(drawable9,mms);
					  anim8.addFrame(drawable11,mms);
					  anim8.addFrame(drawable13,mms);
					  c_anim8_time=mms*5;
					}
			}else{
					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1save01);
					  Drawable drawable2 = con.getResources().getDrawable(R.drawable.p1save02);
					  Drawable drawable3 = con.getResources().getDrawable(R.drawable.p1save03);
					  Drawable drawable4 = con.getResources().getDrawable(R.drawable.p1save04);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p1save05);
					  Drawable drawable6 = con.getResources().getDrawable(R.drawable.p1save06);
					  Drawable drawable7 = con.getResources().getDrawable(R.drawable.p1save07);
					  Drawable drawable8 = con.getResources().getDrawable(R.drawable.p1save08);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p1save09);
					  Drawable drawable10 = con.getResources().getDrawable(R.drawable.p1save10);
					  Drawable drawable11 = con.getResources().getDrawable(R.drawable.p1save11);
					  Drawable drawable12 = con.getResources().getDrawable(R.drawable.p1save12);
					  Drawable drawable13 = con.getResources().getDrawable(R.drawable.p1save13);
					 int mms=c_speed+(30);

					  anim8.addFrame(drawable1,mms);
					  anim8.addFrame(drawable2,mms);
					  anim8.addFrame(drawable3,mms);
					  anim8.addFrame(drawable4,mms);
					  anim8.addFrame(drawable5,mms);
					  anim8.addFrame(drawable6,mms);
					  anim8.addFrame(drawable7,mms);
					  anim8.addFrame(drawable8,mms);
					  anim8.addFrame(drawable9,mms);
					  anim8.addFrame(drawable10,mms);
					  anim8.addFrame(drawable11,mms);
					 anim8.addFrame(drawable12,mms);
					 anim8.addFrame(drawable13,mms);
					 c_anim8_time=mms*13;
			}

	}
	/**
	 * One 40 ms frame into anim9, the pose player 1 holds after each stroke. Its length does not
	 * follow c_speed.
	 */
	void player1_leftwait_init(){
		Log.d("----", "player1_servise_init");
			Context con = getBaseContext();

					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1lsma01);
					 int mms=40;

					  anim9.addFrame(drawable1,mms);
					  c_anim9_time=40L;

	}


	/**
	 * Player 2's right swing into anim4: 5 or 9 frames at c_speed, so 300 or 540 ms at normal
	 * speed.
	 */
	void player2_right_init(){
		Log.d("----", "player2_right_init");
			Context con = getBaseContext();

			if (c_anim_simple==1){
				if (c_anim_set==1){
					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p2rs01);
					  Drawable drawable3 = con.getResources().getDrawable(R.drawable.p2rs03);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p2rs05);
					  Drawable drawable7 = con.getResources().getDrawable(R.drawable.p2rs07);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p2rs09x);
					  int mms=c_speed;

					  anim4.addFrame(drawable1,mms);
					  anim4.addFrame(drawable3,mms);
					  anim4.addFrame(drawable5,mms);
					  anim4.addFrame(drawable7,mms);
					  anim4.addFrame(drawable9,mms);
					  c_anim4_time=mms*5;
					}
			}else{
					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p2rs01);
					  Drawable drawable2 = con.getResources().getDrawable(R.drawable.p2rs02);
					  Drawable drawable3 = con.getResources().getDrawable(R.drawable.p2rs03);
					  Drawable drawable4 = con.getResources().getDrawable(R.drawable.p2rs04);
					  Drawable drawable5 = con.getResources().getDrawable(R.drawable.p2rs05);
					  Drawable drawable6 = con.getResources().getDrawable(R.drawable.p2rs06);
					  Drawable drawable7 = con.getResources().getDrawable(R.drawable.p2rs07);
					  Drawable drawable8 = con.getResources().getDrawable(R.drawable.p2rs08);
					  Drawable drawable9 = con.getResources().getDrawable(R.drawable.p2rs09x);
					  int mms=c_speed;

					  anim4.addFrame(drawable1,mms);
					  anim4.addFrame(drawable2,mms);
					  anim4.addFrame(drawable3,mms);
					  anim4.addFrame(drawable4,mms);
					  anim4.addFrame(drawable5,mms);
					  anim4.addFrame(drawable6,mms);
					  anim4.addFrame(drawable7,mms);
					  anim4.addFrame(drawable8,mms);
					  anim4.addFrame(drawable9,mms);
					  c_anim4_time=mms*9;
			}

	}




	/**
	 * Player 2's right stop into anim3, using the early right-swing images: 3 or 6 frames at
	 * c_speed.
	 */
	void player2_rstop_init() {
		Log.d("----", "player2_right stop_init");
		Context con = this.getBaseContext();
		if (c_anim_simple == 1) {
			if (c_anim_set == 1) {
				Drawable frame2 = con.getResources().getDrawable(R.drawable.p2rs02);
				Drawable frame4 = con.getResources().getDrawable(R.drawable.p2rs04);
				Drawable frame6 = con.getResources().getDrawable(R.drawable.p2rs06);

				int mms = c_speed;
				anim3.addFrame(frame2, mms);
				anim3.addFrame(frame4, mms);
				anim3.addFrame(frame6, mms);

				c_anim3_time = mms * 3;
			}
		} else {
			Drawable frame1 = con.getResources().getDrawable(R.drawable.p2rs01);
			Drawable frame2 = con.getResources().getDrawable(R.drawable.p2rs02);
			Drawable frame3 = con.getResources().getDrawable(R.drawable.p2rs03);
			Drawable frame4 = con.getResources().getDrawable(R.drawable.p2rs04);
			Drawable frame5 = con.getResources().getDrawable(R.drawable.p2rs05);
			Drawable frame6 = con.getResources().getDrawable(R.drawable.p2rs06);

			int mms = c_speed;
			anim3.addFrame(frame1, mms);
			anim3.addFrame(frame2, mms);
			anim3.addFrame(frame3, mms);
			anim3.addFrame(frame4, mms);
			anim3.addFrame(frame5, mms);
			anim3.addFrame(frame6, mms);

			c_anim3_time = mms * 6;
		}
	}

	/**
	 * Player 2's serve into anim2 at c_speed + 30 per frame: 12 × 90 = 1080 ms or 4 × 90 = 360 ms
	 * at normal speed.
	 */
	void player2_serve_init() {
		Log.d("----", "player2_serve_init");
		Context con = this.getBaseContext();
		if (c_anim_simple == 1) {
			if (c_anim_set == 1) {
				Drawable frame1 = con.getResources().getDrawable(R.drawable.p2sabu01);
				Drawable frame3 = con.getResources().getDrawable(R.drawable.p2sabu03);
				Drawable frame7 = con.getResources().getDrawable(R.drawable.p2sabu07);
				Drawable frame11 = con.getResources().getDrawable(R.drawable.p2sabu11);

				int mms = c_speed + 30;
				anim2.addFrame(frame1, mms);
				anim2.addFrame(frame3, mms);
				anim2.addFrame(frame7, mms);
				anim2.addFrame(frame11, mms);

				c_anim2_time = mms * 4;
			}
		} else {
			Drawable frame1 = con.getResources().getDrawable(R.drawable.p2sabu01);
			Drawable frame2 = con.getResources().getDrawable(R.drawable.p2sabu02);
			Drawable frame3 = con.getResources().getDrawable(R.drawable.p2sabu03);
			Drawable frame4 = con.getResources().getDrawable(R.drawable.p2sabu04);
			Drawable frame5 = con.getResources().getDrawable(R.drawable.p2sabu05);
			Drawable frame6 = con.getResources().getDrawable(R.drawable.p2sabu06);
			Drawable frame7 = con.getResources().getDrawable(R.drawable.p2sabu07);
			Drawable frame8 = con.getResources().getDrawable(R.drawable.p2sabu08);
			Drawable frame9 = con.getResources().getDrawable(R.drawable.p2sabu09);
			Drawable frame10 = con.getResources().getDrawable(R.drawable.p2sabu10);
			Drawable frame11 = con.getResources().getDrawable(R.drawable.p2sabu11);
			Drawable frame12 = con.getResources().getDrawable(R.drawable.p2sabu12);

			int mms = c_speed + 30;
			anim2.addFrame(frame1, mms);
			anim2.addFrame(frame2, mms);
			anim2.addFrame(frame3, mms);
			anim2.addFrame(frame4, mms);
			anim2.addFrame(frame5, mms);
			anim2.addFrame(frame6, mms);
			anim2.addFrame(frame7, mms);
			anim2.addFrame(frame8, mms);
			anim2.addFrame(frame9, mms);
			anim2.addFrame(frame10, mms);
			anim2.addFrame(frame11, mms);
			anim2.addFrame(frame12, mms);

			c_anim2_time = mms * 12;
		}
	}

	/**
	 * Player 2's left stop into anim5, built from the cut images: 4 or 10 frames at c_speed.
	 */
	void player2_lstop_init() {
		Log.d("----", "player2_left stop_init");
		Context con = this.getBaseContext();
		if (c_anim_simple == 1) {
			if (c_anim_set == 1) {
				Drawable frame1 = con.getResources().getDrawable(R.drawable.p2lc01);
				Drawable frame3 = con.getResources().getDrawable(R.drawable.p2lc03);
				Drawable frame7 = con.getResources().getDrawable(R.drawable.p2lc07);
				Drawable frame10 = con.getResources().getDrawable(R.drawable.p2lc08);
				int mms = c_speed;

				anim5.addFrame(frame1, mms);
				anim5.addFrame(frame3, mms);
				anim5.addFrame(frame7, mms);
				anim5.addFrame(frame10, mms);

				c_anim5_time = mms * 4;
			}
		} else {
			Drawable frame1 = con.getResources().getDrawable(R.drawable.p2lc01);
			Drawable frame2 = con.getResources().getDrawable(R.drawable.p2lc02);
			Drawable frame3 = con.getResources().getDrawable(R.drawable.p2lc03);
			Drawable frame4 = con.getResources().getDrawable(R.drawable.p2lc04);
			Drawable frame5 = con.getResources().getDrawable(R.drawable.p2lc05);
			Drawable frame6 = con.getResources().getDrawable(R.drawable.p2lc06);
			Drawable frame7 = con.getResources().getDrawable(R.drawable.p2lc07);
			Drawable frame8 = con.getResources().getDrawable(R.drawable.p2lc08);
			Drawable frame9 = con.getResources().getDrawable(R.drawable.p2lc09);
			Drawable frame10 = con.getResources().getDrawable(R.drawable.p2lc08);

			int mms = c_speed;

			anim5.addFrame(frame1, mms);
			anim5.addFrame(frame2, mms);
			anim5.addFrame(frame3, mms);
			anim5.addFrame(frame4, mms);
			anim5.addFrame(frame5, mms);
			anim5.addFrame(frame6, mms);
			anim5.addFrame(frame7, mms);
			anim5.addFrame(frame8, mms);
			anim5.addFrame(frame9, mms);
			anim5.addFrame(frame10, mms);

			c_anim5_time = mms * 10;
		}
	}

	/**
	 * Player 2's left cut into anim6: 5 or 14 frames at c_speed, so 840 ms for the full set at
	 * normal speed.
	 */
	void player2_lcut_init() {
		Log.d("----", "player2_lcut_init");
		Context con = this.getBaseContext();
		if (c_anim_simple == 1) {
			if (c_anim_set == 1) {
				Drawable frame1 = con.getResources().getDrawable(R.drawable.p2lc01);
				Drawable frame5 = con.getResources().getDrawable(R.drawable.p2lc05);
				Drawable frame9 = con.getResources().getDrawable(R.drawable.p2lc09);
				Drawable frame13 = con.getResources().getDrawable(R.drawable.p2lc13);
				Drawable frame14 = con.getResources().getDrawable(R.drawable.p2lc14);
				int mms = c_speed;
				anim6.addFrame(frame1, mms);
				anim6.addFrame(frame5, mms);
				anim6.addFrame(frame9, mms);
				anim6.addFrame(frame13, mms);
				anim6.addFrame(frame14, mms);
				c_anim6_time = mms * 5;
			}
		} else {
			Drawable frame1 = con.getResources().getDrawable(R.drawable.p2lc01);
			Drawable frame2 = con.getResources().getDrawable(R.drawable.p2lc02);
			Drawable frame3 = con.getResources().getDrawable(R.drawable.p2lc03);
			Drawable frame4 = con.getResources().getDrawable(R.drawable.p2lc04);
			Drawable frame5 = con.getResources().getDrawable(R.drawable.p2lc05);
			Drawable frame6 = con.getResources().getDrawable(R.drawable.p2lc06);
			Drawable frame7 = con.getResources().getDrawable(R.drawable.p2lc07);
			Drawable frame8 = con.getResources().getDrawable(R.drawable.p2lc08);
			Drawable frame9 = con.getResources().getDrawable(R.drawable.p2lc09);
			Drawable frame10 = con.getResources().getDrawable(R.drawable.p2lc10);
			Drawable frame11 = con.getResources().getDrawable(R.drawable.p2lc11);
			Drawable frame12 = con.getResources().getDrawable(R.drawable.p2lc12);
			Drawable frame13 = con.getResources().getDrawable(R.drawable.p2lc13);
			Drawable frame14 = con.getResources().getDrawable(R.drawable.p2lc14);

			int mms = c_speed;
			anim6.addFrame(frame1, mms);
			anim6.addFrame(frame2, mms);
			anim6.addFrame(frame3, mms);
			anim6.addFrame(frame4, mms);
			anim6.addFrame(frame5, mms);
			anim6.addFrame(frame6, mms);
			anim6.addFrame(frame7, mms);
			anim6.addFrame(frame8, mms);
			anim6.addFrame(frame9, mms);
			anim6.addFrame(frame10, mms);
			anim6.addFrame(frame11, mms);
			anim6.addFrame(frame12, mms);
			anim6.addFrame(frame13, mms);
			anim6.addFrame(frame14, mms);

			c_anim6_time = mms * 14;
		}
	}

	/**
	 * Player 2's left smash into anim10. One frame is held for 1000 ms, and c_anim10_time counts
	 * only the frames at c_speed (4 or 8 of them). At normal speed the full set's task sleeps 8 ×
	 * 60 + 100 = 580 ms, while the long frame starts at 420 ms, so the return begins while that
	 * frame is still on screen.
	 */
	void player2_lsmash_init() {
		Log.d("----", "player2_lsmash_init");
		Context con = this.getBaseContext();
		if (c_anim_simple == 1) {
			if (c_anim_set == 1) {
				Drawable frame1 = con.getResources().getDrawable(R.drawable.p2lsmash01);
				Drawable frame3 = con.getResources().getDrawable(R.drawable.p2lsmash03);
				Drawable frame7 = con.getResources().getDrawable(R.drawable.p2lsmash07);
				Drawable frame9 = con.getResources().getDrawable(R.drawable.p2lsmash09);
				Drawable frame10 = con.getResources().getDrawable(R.drawable.p2lsmash01x);
				int mms = c_speed;
				anim10.addFrame(frame1, mms);
				anim10.addFrame(frame3, mms);
				anim10.addFrame(frame7, mms);
				anim10.addFrame(frame9, 1000);
				anim10.addFrame(frame10, mms);
				c_anim10_time = mms * 4;
			}
		} else {
			Drawable frame2 = con.getResources().getDrawable(R.drawable.p2lsmash02);
			Drawable frame3 = con.getResources().getDrawable(R.drawable.p2lsmash03);
			Drawable frame4 = con.getResources().getDrawable(R.drawable.p2lsmash04);
			Drawable frame5 = con.getResources().getDrawable(R.drawable.p2lsmash05);
			Drawable frame6 = con.getResources().getDrawable(R.drawable.p2lsmash06);
			Drawable frame7 = con.getResources().getDrawable(R.drawable.p2lsmash07);
			Drawable frame8 = con.getResources().getDrawable(R.drawable.p2lsmash08);
			Drawable frame9 = con.getResources().getDrawable(R.drawable.p2lsmash09);
			Drawable frame10 = con.getResources().getDrawable(R.drawable.p2lsmash01x);
			int mms = c_speed;
			anim10.addFrame(frame2, mms);
			anim10.addFrame(frame3, mms);
			anim10.addFrame(frame4, mms);
			anim10.addFrame(frame5, mms);
			anim10.addFrame(frame6, mms);
			anim10.addFrame(frame7, mms);
			anim10.addFrame(frame8, mms);
			anim10.addFrame(frame9, 1000);
			anim10.addFrame(frame10, mms);

			c_anim10_time = mms * 8;
		}
	}

	/**
	 * Replaces every task field with a new instance. A task runs once, so this must come between
	 * two executions of the same field. A task that is already running is not affected, because it
	 * keeps its own instance.
	 */
	private void init_anm1() {
		Log.d("----", "init_anm1");
		player1StandTask = new Player1StandTask();

		player1LeftSwingTask = new Player1LeftSwingTask();

		player1LeftWaitTask = new Player1LeftWaitTask();

		player1RightSwingTask = new Player1RightSwingTask();

		player1ServeTask = new Player1ServeTask();
		player1LeftRunTask = new Player1LeftRunTask();

		judgeMessageTask = new JudgeMessageTask();

		player2RightSwingTask = new Player2RightSwingTask();

		player2RightStopTask = new Player2RightStopTask();

		player2LeftSmashTask = new Player2LeftSmashTask();

		delayTask = new DelayTask();
		
		player2StandTask = new Player2StandTask();

		player2LeftCutTask = new Player2LeftCutTask();

		player2LeftStopTask = new Player2LeftStopTask();

		player2ServeTask = new Player2ServeTask();

		ballAnimTask = new BallAnimTask();
	}

	/**
	 * Records the tap position for the next judged tick. Only while c_nop is 0 does it reset
	 * timer_count, so that the next tick runs case 1; at other times the position is kept but
	 * nothing runs early.
	 */
	public void flowcontrol(int act, float x, float y) {
		ccx = x;
		ccy = y;

		if (c_nop == 0)
			timer_count = 0;

	}

	/**
	 * Turns the score after a point into judge_f and sets timer_count to 0 in every branch, so the
	 * next tick runs case 1 with a judgement pending. 32 ends the game when one side is above 10
	 * and the other below 10, e.g. 11–9. 10–10 gives 31 and turns deuce on. Under deuce, 12–10
	 * either way ends the game and 11–11 goes back to 10–10 with another 31. Anything else, e.g.
	 * 11–10 under deuce, stays 30.
	 */
	void count_hantei() {
		judge_f = 30;
		if ((player1_count > 10 && player2_count < 10) || (player2_count > 10 && player1_count < 10)) {
			judge_f = 32;
			timer_count = 0;
		} else {
			if (player1_count == 10 && player2_count == 10) {
				judge_f = 31;
				player1_count = 10;
				player2_count = 10;
				deuce_f = 1;
				timer_count = 0;
			} else {
				if (deuce_f == 1 && player1_count == 12 && player2_count == 10) {
					judge_f = 32;
					deuce_f = 0;
					timer_count = 0;
				} else {
					if (deuce_f == 1 && player1_count == 10 && player2_count == 12) {
						judge_f = 32;
						deuce_f = 0;
						timer_count = 0;
					} else {
						if (deuce_f == 1 && player1_count == 11 && player2_count == 11) {
							judge_f = 31;
							player1_count = 10;
							player2_count = 10;
							deuce_f = 1;
							timer_count = 0;
						} else {
							timer_count = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Plays player 1's return after a stroke animation. When serve is 0 and a random 1–14 is below
	 * 1 plus c_ball_type2_counter, it scores into player1_count instead. Otherwise it picks a
	 * return path by landing side and direction and starts the ball. serve is 1 for a serve, which
	 * never scores, and 2 after the run stroke, which forces the middle-left path.
	 */
	void back_ball(int serve) {
		int nd, ns;
		int hantei = 0;
		// Resets the state icon to waiting and shrinks the hit marker to 1 × 1 pixel, which hides
		// it.
		sts_display(0);
		hitt_display(0);

		Random rdir = new Random();
		Random rshot = new Random();

		// nd picks among direction 1, direction 2 and the default case; ns is the 1–14 draw for
		// the point test.
		nd = rdir.nextInt(4) + 1;
		ns = rshot.nextInt(14) + 1;
		// After a previous path key of 1812 or 1833, nd ranges from 1 to 9, so the default branch
		// is taken 7 times in 9 instead of 2 in 4.
		if (hist[0] == 1812 || hist[0] == 1833) {
			nd = rdir.nextInt(9) + 1;
		}

		// Each of the three modes gives the same base of 1.
		if (c_setting_mode == 1)
			hantei = 1;
		if (c_setting_mode == 2)
			hantei = 1;
		if (c_setting_mode == 3)
			hantei = 1;

		// The colour of the incoming ball adds to the counter: 1 for type 2 and 2 for type 3.
		if (c_ball_type == 2)
			c_ball_type2_counter++;
		if (c_ball_type == 3)
			c_ball_type2_counter += 2;

		// The quit icon follows the counter: 0 shows level 5, 2 level 4, 4 level 3, 6 level 2 and
		// any value above 9 level 1. Other values keep the current image.
		if (c_ball_type2_counter == 0)
			this.settings_quit(5);
		if (c_ball_type2_counter == 2)
			this.settings_quit(4);
		if (c_ball_type2_counter == 4)
			this.settings_quit(3);
		if (c_ball_type2_counter == 6)
			this.settings_quit(2);
		if (c_ball_type2_counter > 9)
			this.settings_quit(1);

		// Certain pairs of hist[0] and hist[2], checked on the side where the ball landed, add one
		// more.
		if (ball_endx > this.display_width / 2) { // right side
			if (hist[0] == 1913 && hist[2] == 1931)
				c_ball_type2_counter++;
			if (hist[0] == 1923 && hist[2] == 1931)
				c_ball_type2_counter++;
		} else { // left side
			if (hist[0] == 1931 && hist[2] == 1913)
				c_ball_type2_counter++;
			if (hist[0] == 1921 && hist[2] == 1913)
				c_ball_type2_counter++;
		}

		// Worked example: a counter of 3 gives hantei 4, so an ns of 1, 2 or 3 scores, a 3 in 14
		// chance. With a counter of 0, hantei is 1 and no ns is below it.
		hantei = hantei + c_ball_type2_counter;

		if (ns < hantei && serve == 0) { // point get
			c_ball_type2_counter = 0;
			player1_count++;
			count_hantei();
		} else { // return
			// Each return starts plain unless a default branch below marks it as type 2.
			c_ball_type = 1;

			// On the right, direction 1 flies brr, direction 2 flies the middle-right path in its
			// speed variant, and any other value flies brl.
			if (ball_endx > this.display_width / 2) {
				switch (nd) {
				case 1:
					curx = brrx;
					cury = brry;
					curs = brrs;
					curt = brrt;
					curk = brrk;
					break;
				case 2:
					if (c_setting_speed == 1) {
						curx = bZrmx;
						cury = bZrmy;
						curs = bZrms;
						curt = bZrmt;
						curk = bZrmk;
					} else {
						curx = bYrmx;
						cury = bYrmy;
						curs = bYrms;
						curt = bYrmt;
						curk = bYrmk;
					}
					break;
				default:
					// A non-serve return after key 1833 turns coloured.
					if (hist[0] == 1833 && serve == 0)
						c_ball_type = 2;
					curx = brlx;
					cury = brly;
					curs = brls;
					curt = brlt;
					curk = brlk;
					break;
				}
			} else {
				// The run stroke always uses the middle-left path here.
				if (serve == 2)
					nd = 2;
				switch (nd) {
				case 1:
					curx = bllx;// left
					cury = blly;
					curs = blls;
					curt = bllt;
					curk = bllk;
					break;
				case 2:
					if (c_setting_speed == 1) {
						curx = bZllx;
						cury = bZlly;
						curs = bZlls;
						curt = bZllt;
						curk = bZllk;
					} else {
						curx = bYllx;
						cury = bYlly;
						curs = bYlls;
						curt = bYllt;
						curk = bYllk;
					}
					break;
				default:
					if (hist[0] == 1812 && serve == 0)
						c_ball_type = 2;
					curx = blrx;// right
					cury = blry;
					curs = blrs;
					curt = blrt;
					curk = blrk;
					break;
				}
			}

			// init_anim must run before execute so the animation is ready when the task starts. An
			// AsyncTask instance can execute only once, so ballAnimTask needs a fresh instance from
			// init_anm1 before it runs again.
			init_anim();
			ballAnimTask.execute();

		}
	}

	void dbgw(String msg) {
		msg = c_nop + " x=" + ccx + " Y=" + ccy + " msg=" + msg;
	}

	void player1_memfree() {
		if (anim1array != null) {
			anim1array.recycle();
		}
		if (anim7array != null) {
			anim7array.recycle();
		}
		if (anim8array != null) {
			anim8array.recycle();
		}
	}
	/**
	 *	Player2イメージ解放
	 */
	void	player2_memfree(){
		if(anim2array!=null)anim2array.recycle();
		if(anim3array!=null)anim3array.recycle();
		if(anim4array!=null)anim4array.recycle();
		if(anim5array!=null)anim5array.recycle();
		if(anim6array!=null)anim6array.recycle();
		if(anim10array!=null)anim10array.recycle();				
	}

	/**
	 *	counter イメージ解放
	 */			
	void	counter_memfree(){
		if(counter1_v!=null)counter1_v.recycle();	
		if(counter2_v!=null)counter2_v.recycle();
		if(sts_v!=null)sts_v.recycle();
		if(quit_v!=null)quit_v.recycle();
	}


	/**
	 *	カウント値表示
	 */	
	void	counter_display(){
		float	ww;
		float	hh;
		
		// Both score boards are 280 × 80 units; board 1 sits 10 pixels from the top left.
		ww = 280 * c_scaleY;
		hh = 80 * c_scaleY;
		
		// player1
		if(c_anim_set==1){
			// A score outside 0 to 12 matches no case and leaves the previous image.
			switch(player1_count){
			case 0:
				imgCounter1.setImageResource(R.drawable.player1_c00);
				break;
			case 1:
				imgCounter1.setImageResource(R.drawable.player1_c01);
				break;
			case 2:
				imgCounter1.setImageResource(R.drawable.player1_c02);
				break;
			case 3:
				imgCounter1.setImageResource(R.drawable.player1_c03);
				break;
			case 4:
				imgCounter1.setImageResource(R.drawable.player1_c04);
				break;
			case 5:
				imgCounter1.setImageResource(R.drawable.player1_c05);
				break;
			case 6:
				imgCounter1.setImageResource(R.drawable.player1_c06);
				break;
			case 7:
				imgCounter1.setImageResource(R.drawable.player1_c07);
				break;
			case 8:
				imgCounter1.setImageResource(R.drawable.player1_c08);
				break;
			case 9:
				imgCounter1.setImageResource(R.drawable.player1_c09);
				break;
			case 10:
				imgCounter1.setImageResource(R.drawable.player1_c10);
				break;
			case 11:
				imgCounter1.setImageResource(R.drawable.player1_c11);
				break;
			case 12:
				imgCounter1.setImageResource(R.drawable.player1_c12);
				break;
			default:
				break;
			}
		}else{
			Resources resM = this.getResources();
			
			switch(player1_count){
			case 0:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c00);				
				break;
			case 1:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c01);				
				break;
			case 2:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c02);
				break;
			case 3:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c03);
				break;
			case 4:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c04);
				break;
			case 5:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c05);
				break;
			case 6:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c06);
				break;
			case 7:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c07);
				break;
			case 8:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c08);
				break;
			case 9:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c09);
				break;
			case 10:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c10);
				break;
			case 11:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c11);
				break;
			case 12:
				counter1_v = BitmapFactory.decodeResource(resM, R.drawable.player1_c12);
				break;
			default:
				break;

			}
			imgCounter1.setImageDrawable(null);
			imgCounter1.setImageBitmap(null);
			imgCounter1.setImageBitmap(counter1_v);
		}
		imgCounter1.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgCounter1.getLayoutParams();
		lp.topMargin = 10;
		lp.leftMargin =10;
		imgCounter1.setLayoutParams(lp);

		// player2
		if(c_anim_set==1){
			switch(player2_count){
			case 0:
				imgCounter2.setImageResource(R.drawable.player2_c00);
				break;
			case 1:
				imgCounter2.setImageResource(R.drawable.player2_c01);
				break;
			case 2:
				imgCounter2.setImageResource(R.drawable.player2_c02);
				break;
			case 3:
				imgCounter2.setImageResource(R.drawable.player2_c03);
				break;
			case 4:
				imgCounter2.setImageResource(R.drawable.player2_c04);
				break;
			case 5:
				imgCounter2.setImageResource(R.drawable.player2_c05);
				break;
			case 6:
				imgCounter2.setImageResource(R.drawable.player2_c06);
				break;
			case 7:
				imgCounter2.setImageResource(R.drawable.player2_c07);
				break;
			case 8:
				imgCounter2.setImageResource(R.drawable.player2_c08);
				break;
			case 9:
				imgCounter2.setImageResource(R.drawable.player2_c09);
				break;
			case 10:
				imgCounter2.setImageResource(R.drawable.player2_c10);
				break;
			case 11:
				imgCounter2.setImageResource(R.drawable.player2_c11);
				break;
			case 12:
				imgCounter2.setImageResource(R.drawable.player2_c12);
				break;
			default:
				break;
			}
		}else{
			Resources resM = this.getResources();
			
			switch(player2_count){
			case 0:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c00);				
				break;
			case 1:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c01);				
				break;
			case 2:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c02);
				break;
			case 3:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c03);
				break;
			case 4:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c04);
				break;
			case 5:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c05);
				break;
			case 6:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c06);
				break;
			case 7:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c07);
				break;
			case 8:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c08);
				break;
			case 9:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c09);
				break;
			case 10:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c10);
				break;
			case 11:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c11);
				break;
			case 12:
				counter2_v = BitmapFactory.decodeResource(resM, R.drawable.player2_c12);
				break;
			default:
				break;

			}
			imgCounter2.setImageDrawable(null);
			imgCounter2.setImageBitmap(null);
			imgCounter2.setImageBitmap(counter2_v);
		}
		imgCounter2.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) imgCounter2.getLayoutParams();
		lp1.topMargin = 10;
		// Right-aligned: screen width minus board width minus 10 pixels.
		lp1.leftMargin =(int)((display_width - ww) - 10);
		imgCounter2.setLayoutParams(lp1);

	}

	/**
	 *	内部 状況表示
	 */		
	void	sts_display(int sts){
		float	ww;
		float	hh;
		Resources resM;
		
		ww = 100 * c_scaleY;
		hh = 100 * c_scaleY;
		
		// Codes follow the image names: 0 i_wait, 1 i_hit, 2 i_late, 3 i_left, 4 i_right, 5
		// i_eary. Case 1 uses 2 and 5 for timing misses and 3 and 4 for angled hits.
		if(c_anim_set==1){
			switch(sts){
			case 0:
				imgState.setImageResource(R.drawable.i_wait);
				break;
			case 1:
				imgState.setImageResource(R.drawable.i_hit);
				break;
			case 2:
				imgState.setImageResource(R.drawable.i_late);
				break;
			case 3:
				imgState.setImageResource(R.drawable.i_left);
				break;
			case 4:
				imgState.setImageResource(R.drawable.i_right);
				break;
			case 5:
				imgState.setImageResource(R.drawable.i_eary);
				break;				
			default:
				break;
			}
		}else{
			resM = this.getResources();
			
			switch(sts){
			case 0:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_wait);				
				break;
			case 1:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_hit);				
				break;
			case 2:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_late);
				break;
			case 3:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_left);
				break;
			case 4:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_right);
				break;
			case 5:
				sts_v = BitmapFactory.decodeResource(resM, R.drawable.i_eary);
				break;				
			default:
				break;

			}
			imgState.setImageDrawable(null);
			imgState.setImageBitmap(null);
			imgState.setImageBitmap(sts_v);
		}
		imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
		// 100 units from the top at the left edge. imgState is shared with the settings screens,
		// which resize it, so this resets its size and place.
		lp.topMargin =(int)(100 * c_scaleY);
		lp.leftMargin =10;

		imgState.setLayoutParams(lp);

	}

	/**
	 *	打球位置表示
	 */		
	void	hitt_display(int sts){
		
		float	ww;
		float	hh;
		ww = 150 * c_scaleY;
		hh = 150 * c_scaleY;

		if(sts==3)sts=2;	// 中央の場合は正面とする
		
		// hosei is 38.25 divided by c_scaleY, e.g. 30 at c_scaleY 1.275.
		float hosei = (float)38.25 / c_scaleY;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hitpoint);
		Paint paint = new Paint();
		paint.setAntiAlias(true);     // true:アンチエイリアス有効
		paint.setColor(Color.WHITE);

		// ビットマップを編集可能にする
		bitmap = Bitmap.createBitmap(bitmap);
		// Drawing with a Canvas needs a mutable ARGB copy of the decoded bitmap.
		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		
		//キャンバスにお絵描きバインド
		Canvas canvas = new Canvas(mutableBitmap);
		// The dot x is the marker centre moved by the gap between tap and landing point. ccx 740,
		// ball_endx 700 and ww 150 at c_scaleY 1 give 75 − 40 + 38.25 = 73.25.
		float xx = ((ww/2)-(ccx - ball_endx))+ hosei;
		float yy = (ww/2) + hosei;

	    if(sts==3){
	    	yy = ((ww/2)-(ccy - ball_endy))+ hosei;
	    }
	    canvas.drawCircle(xx, yy, 20, paint);  // 点を描く
		
		// 画像表示位置
	    imgHitt.setAdjustViewBounds(true);
	    imgHitt.setImageBitmap(mutableBitmap);
	    
		// ここで表示サイズを決める
		switch(sts){
		case 0:	// 手前
			// Mode 0, used by back_ball, shrinks the view to 1 × 1 pixel, which hides it.
			ww = 1;
			hh = 1;	// 正方形で表示
			break;
		case 1:	//奥
			break;
		case 2:	// LR
			ww = 1*ww;
			break;
		case 3:	// UD-下向き
			ww = (float)0.8*ww;
			hh = (float)0.8*hh;
			break;
		}

		imgHitt.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgHitt.getLayoutParams();
		// Centred horizontally on the tap and vertically on the landing point.
		if(sts<3){
			lp.topMargin =(int)(ball_endy - ww/2);
		}else{
			lp.topMargin =(int)(ccy - ww/2);
		}
		lp.leftMargin =(int)(ccx - ww/2);
		imgHitt.setLayoutParams(lp);
	
	}

	//終了ボタンを表示
	void	settings_quit(int sts){
		float	ww;
		float	hh;

		// The quit icon is 100 × 133 units, right-aligned at the same height as the state icon.
		// Case 1 treats a tap right of width − 110 units and above 180 units as a quit tap.
		ww = 100 * c_scaleY;
		hh = 133 * c_scaleY;
		
		if(c_anim_set==1){
			switch(sts){
			case 1:
				imgQuit.setImageResource(R.drawable.game_quit1);
				break;
			case 2:
				imgQuit.setImageResource(R.drawable.game_quit2);
				break;
			case 3:
				imgQuit.setImageResource(R.drawable.game_quit3);
				break;
			case 4:
				imgQuit.setImageResource(R.drawable.game_quit4);
				break;
			case 5:
				imgQuit.setImageResource(R.drawable.game_quit5);
				break;
			default:
				break;
			}
		}else{
			Resources resM = this.getResources();

			switch(sts){
			case 1:
				quit_v = BitmapFactory.decodeResource(resM, R.drawable.game_quit1);				
				break;
			case 2:
				quit_v = BitmapFactory.decodeResource(resM, R.drawable.game_quit2);				
				break;
			case 3:
				quit_v = BitmapFactory.decodeResource(resM, R.drawable.game_quit3);
				break;
			case 4:
				quit_v = BitmapFactory.decodeResource(resM, R.drawable.game_quit4);
				break;
			case 5:
				quit_v = BitmapFactory.decodeResource(resM, R.drawable.game_quit5);
				break;

			default:
				break;

			}
			imgQuit.setImageDrawable(null);
			imgQuit.setImageBitmap(null);
			imgQuit.setImageBitmap(quit_v);
		}
		imgQuit.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgQuit.getLayoutParams();
		lp.topMargin = (int)(100 * c_scaleY);
		lp.leftMargin =(int)((display_width - ww) - 10);
		imgQuit.setLayoutParams(lp);
	}
		
	/**
	 *	1,2:設定メニュー表示
	 */		
	void	settings_display(int sts){
		float	ww;
		float	hh;

		// The menu is 800 × 200 units and centred. Case 1002 splits it into four 200-unit columns:
		// mode, speed or end, start, and help.
		ww = 800 * c_scaleY;
		hh = 200 * c_scaleY;
		Log.v("TTRally","--set_menu 0");
		
		if(c_anim_set==1){
			switch(sts){
			case 1:
				imgState.setImageResource(R.drawable.game_setting1);
				break;
			case 2:
				imgState.setImageResource(R.drawable.game_setting2);
				break;
			default:
				break;
			}
		}else{
			Log.v("TTRally","--set_menu 1");
			Resources resM = this.getResources();

			switch(sts){
			case 1:
				set_menu_v = BitmapFactory.decodeResource(resM, R.drawable.game_setting1);				
				break;
			case 2:
				set_menu_v = BitmapFactory.decodeResource(resM, R.drawable.game_setting2);				
				break;
			default:
				break;

			}
			
			Log.v("TTRally","--set_menu 2");
			imgState.setImageDrawable(null);
			imgState.setImageBitmap(null);
			imgState.setImageBitmap(set_menu_v);
			Log.v("TTRally","--set_menu 3");
		}
		imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
		lp.topMargin =(int)(display_height/2 - hh/2);
		lp.leftMargin =(int)(display_width/2 - ww/2);
		imgState.setLayoutParams(lp);
		Log.v("TTRally","--set_menu end");

	}

	/**
	 *	セットアップイメージ解放
	 */				
	void	settings_memfree(){
		if(set_help_v!=null)set_help_v.recycle();
		if(set_mode_v!=null)set_mode_v.recycle();
		if(set_speed_v!=null)set_speed_v.recycle();
		if(set_menu_v!=null)set_menu_v.recycle();

	}

	/**
	 *	操作ヘルプ画面
	 */					
	void	settings_help(){
		float	ww;
		float	hh;

		// The help image is 600 × 440 units and centred; case 1008 tests its close area.
		ww = 600 * c_scaleY;
		hh = 440 * c_scaleY;
		
		if(c_anim_set==1){
			imgState.setImageResource(R.drawable.i_help);
		}else{
			Resources resM = this.getResources();
			set_help_v = BitmapFactory.decodeResource(resM, R.drawable.i_help);
			imgState.setImageDrawable(null);
			imgState.setImageBitmap(null);
			imgState.setImageBitmap(set_help_v);			
		}
		imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
		lp.topMargin =(int)(display_height/2 - hh/2);
		lp.leftMargin =(int)(display_width/2 - ww/2);
		imgState.setLayoutParams(lp);
	}

	/**
	 * Shows the game-over image at 600 × 270 units, centred; case 1014 then waits for a tap to
	 * finish.
	 */
	void	settings_end(){
		float	ww;
		float	hh;

		ww = 600 * c_scaleY;
		hh = 270 * c_scaleY;
		
		imgState.setImageResource(R.drawable.i_gameover);
		imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
		lp.topMargin =(int)(display_height/2 - hh/2);
		lp.leftMargin =(int)(display_width/2 - ww/2);
		imgState.setLayoutParams(lp);
	}

		
        /**
         * Mode screen image chosen by the pair of mode 1–3 and sound 1 or 0, centred at 434 × 462
         * units. A pair outside these leaves the image as it was. In bitmap mode the previous
         * image is recycled before decoding.
         */
        void settings_mode(int sts,int sound){
   		 float ww = 434*c_scaleY;
		 float hh = 462*c_scaleY;

			
	        if (c_anim_set == 1) { //固定循環
        		if (sts == 1 && sound == 1){
        			imgState.setImageResource(R.drawable.game_mode11);
        		}
        		if (sts == 1 && sound == 0){
        			imgState.setImageResource(R.drawable.game_mode12);
        		}
        		if (sts == 2 && sound == 1){
        			imgState.setImageResource(R.drawable.game_mode21);
        		}
        		if (sts == 2 && sound == 0){
        			imgState.setImageResource(R.drawable.game_mode22);
        		}
        		if (sts == 3 && sound == 1){
        			imgState.setImageResource(R.drawable.game_mode31);
        		}
        		if (sts == 3 && sound == 0){
        			imgState.setImageResource(R.drawable.game_mode32);
        		}
	        } else {
	        	
	    		Resources resM = getResources();
	    		if (set_mode_v!=null){
	    			set_mode_v.recycle();
	    		}
        		if (sts == 1 && sound == 1){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode11);  
        		}
        		if (sts == 1 && sound == 0){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode12);  
        		}
        		if (sts == 2 && sound == 1){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode21);  
        		}
        		if (sts == 2 && sound == 0){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode22);  
        		}
        		if (sts == 3 && sound == 1){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode31);  
        		}
        		if (sts == 3 && sound == 0){
        			set_mode_v = BitmapFactory.decodeResource(resM, R.drawable.game_mode32);  
        		}
	    		imgState.setImageDrawable(null);
	    		imgState.setImageBitmap(null);
        		imgState.setImageBitmap(set_mode_v);
	        }
	         imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
	
	        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
	        lp.topMargin = (int)(display_height/2 - hh/2);
	        lp.leftMargin = (int)(display_width/2 - ww/2);
	        imgState.setLayoutParams(lp);

       }

        /**
         * Speed screen image for speed 1–3, centred at 216 × 462 units.
         */
        void settings_speed(int sts){
    		 float ww = 216*c_scaleY;
    		 float hh = 462*c_scaleY;

       	        if (c_anim_set == 1) { //固定循環
       	        	
            		switch(sts){
            		case 1:
            			imgState.setImageResource(R.drawable.game_speed1);
            			break;
            		case 2:	
            			imgState.setImageResource(R.drawable.game_speed2);
            			break;
            		case 3:	
            			imgState.setImageResource(R.drawable.game_speed3);
            			break;
            	}
       	        } else {
       	        	
       	    		Resources resM = getResources();
       	    		if (set_speed_v!=null){
       	    			set_speed_v.recycle();
       	    		}
                	switch(sts){
            		case 1:	
            			set_speed_v = BitmapFactory.decodeResource(resM, R.drawable.game_speed1);  
            			break;
            		case 2:	
            			set_speed_v = BitmapFactory.decodeResource(resM, R.drawable.game_speed2);  
            			break;
            		case 3:	
            			set_speed_v = BitmapFactory.decodeResource(resM, R.drawable.game_speed3);  
            			break;
            	}
            	
       	    		imgState.setImageDrawable(null);
    	    		imgState.setImageBitmap(null);
    	    		imgState.setImageBitmap(set_speed_v);

       	        }

       	         imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
       	        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
       	        lp.topMargin = (int)(display_height/2 - hh/2);
       	        lp.leftMargin = (int)(display_width/2 - ww/2);
       	        imgState.setLayoutParams(lp);

        }
    

        /**
         * Resets the ball view to 20 × 20 units at the screen centre with the plain or coloured
         * image.
         */
        void set_ball(int type){			
    		 float ww = 20*c_scaleY;
    		 float hh = 20*c_scaleY;

        	switch(type){
        	case 1:
        		imgball.setImageResource(R.drawable.ball40);
        		break;
        	case 2:	
        		imgball.setImageResource(R.drawable.rball40);
        		break;
		}
	         imgball.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
	
	        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgball.getLayoutParams();
	        lp.topMargin = (int)(display_height/2 - hh/2);
	        lp.leftMargin = (int)(display_width/2 - ww/2);
	        imgball.setLayoutParams(lp);
        }
        
        /**
         * Copies from the top down, so hist[4] moves to hist[5] before hist[3] overwrites hist[4].
         * kind then goes to hist[0], which keeps the six latest keys newest first. Hit judging,
         * back_ball and BallAnimTask match pairs of these entries to pick strokes and narrow the
         * hit zone.
         */
        void set_hist(int kind){
        	for(int i=4;i>=0;i--){
        		hist[i+1] = hist[i];
        	}
        	hist[0]=kind;
        }
        
        
        /**
         * Stops all ten frame animations, then renews every task through init_anm1. Callers use it
         * just before executing a task field that may already have run.
         */
        void init_anim(){
			anim1.stop();
			anim2.stop();
			anim3.stop();
			anim4.stop();
			anim5.stop();
			anim6.stop();
			anim7.stop();
			anim8.stop();
			anim9.stop();
			anim10.stop();		
			init_anm1();		
        }

		/**
		 * Recomputes player 2's four sprite sizes as base size times sc, leaving the offsets
		 * unchanged. With sc 1.6 the right-swing sprite becomes 448 × 776 before c_scaleY.
		 */
		void player2_size(float sc){
			player2_scale=sc;
			c_p2right_width =	280*player2_scale;
			c_p2right_height =	485*player2_scale;			
			c_p2lsma_width =	290*player2_scale;
			c_p2lsma_height =	420*player2_scale;
			c_p2lcut_width =	280*player2_scale; 
			c_p2lcut_height =	468*player2_scale; 
			c_p2serve_width = 260*player2_scale;
			c_p2serve_height =	540*player2_scale;
		}
        
        /**
         * c_speed is the per-frame time in ms of the stroke animations, and c_ball_speed
         * multiplies the path times. The frame part takes effect only if it is set before the
         * first game builds the frames.
         */
        void set_slow_speed(){
        	// スロースピード
        	c_setting_speed = 1;
			c_speed = 120;
        	c_ball_speed = 1.8f;	           	        	        		
        }
        
        /**
         * The second assignment wins, so normal speed is 60 ms per frame.
         */
        void set_normal_speed(){
        	c_speed = 40;	
			c_speed = 60;
        	c_setting_speed = 2;
        	c_ball_speed = 1.0f ;		        	        		
        }
        
        /**
         * Fast speed: 35 ms frames and 0.9 × the path times.
         */
        void set_fast_speed(){
        	c_speed = 35;					        			        	
        	c_setting_speed = 3;
        	c_ball_speed = 0.9f ;		        		
        }
		               
		// ローカルクラス定義
		private class FlickTouchListener implements View.OnTouchListener {
			private float startTouchX;
			private float startTouchY;
			private float nowTouchedX;
			private float nowTouchedY;
			/**
			 * Minimum flick length in raw pixels, not scaled by c_scaleY.
			 */
			private float adjust = 120;

			/**
			 * Sorts each gesture and passes its position to flowcontrol: act 0 for a press or a
			 * short release, then 1 up, 2 down, 3 left or 4 right when the longer axis moved more
			 * than adjust pixels. A press at (500, 600) released at (520, 400) moves 200 up and 20
			 * right, so it is an up flick reported at (520, 400).
			 */
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act=-1;
				int count = event.getPointerCount();
				Log.v("motionEvent", "--touch_count = "+ count);
				Log.v("Y",""+event.getY());
				Log.v("X",""+event.getX());

				switch (event.getAction()) {
				
				// タッチされたとき
				case MotionEvent.ACTION_DOWN:
					Log.v("motionEvent", "--ACTION_DOWN");
					startTouchX = event.getX();
					startTouchY = event.getY();
    				FullscreenActivity.this.setTitle("down");
					act=0;
					break;
					
				// 指が移動中
				case MotionEvent.ACTION_MOVE:
					Log.v("motionEvent", "--ACTION_MOVE");
					break;

				// タッチから離れたとき
				case MotionEvent.ACTION_UP:
					Log.v("motionEvent", "--ACTION_UP");
					nowTouchedX = event.getX();
					nowTouchedY = event.getY();
					act=0;

					// タッチして移動した距離の長い方で
					if (startTouchY > nowTouchedY) {
						// Equal horizontal and vertical distances pass neither inner test, so the
						// release stays act 0.
						if (startTouchX > nowTouchedX) {
							if (startTouchY - nowTouchedY > startTouchX
									- nowTouchedX) {
								if (startTouchY > nowTouchedY+adjust) {
									Log.v("Flick", "--上");
									act=1;		
	    		    				FullscreenActivity.this.setTitle("--上");
								}
							} else if (startTouchY - nowTouchedY < startTouchX
									- nowTouchedX) {
								if (startTouchX > nowTouchedX+adjust) {
									Log.v("Flick", "--左");
	    		    				FullscreenActivity.this.setTitle("--左");
									act=3;									
								}
							}
						} else if (startTouchX < nowTouchedX) {
							if (startTouchY - nowTouchedY > nowTouchedX
									- startTouchX) {
								if (startTouchY > nowTouchedY+adjust) {
									Log.v("Flick", "--上");
									act=1;									
	    		    				FullscreenActivity.this.setTitle("--上");
								}
							} else if (startTouchY - nowTouchedY < nowTouchedX
									- startTouchX) {
								if (startTouchX+adjust < nowTouchedX) {
									Log.v("Flick", "--右");
									act=4;
		    		    				FullscreenActivity.this.setTitle("--右");
								}
							}
						}

					} else if (startTouchY < nowTouchedY) {
						if (startTouchX > nowTouchedX) {
							if (nowTouchedY - startTouchY > startTouchX
									- nowTouchedX) {
								if (startTouchY+adjust < nowTouchedY) {
									Log.v("Flick", "--下");
									act=2;									
	    		    				FullscreenActivity.this.setTitle("--下");
								}
							} else if (nowTouchedY - startTouchY < startTouchX
									- nowTouchedX) {
								if (startTouchX > nowTouchedX+adjust) {
									Log.v("Flick", "--左");
									act=3;									
	    		    				FullscreenActivity.this.setTitle("--左");
								}
							}
						} else if (startTouchX < nowTouchedX) {
							if (nowTouchedY - startTouchY > nowTouchedX
									- startTouchX) {
								if (startTouchY+adjust < nowTouchedY) {
									Log.v("Flick", "--下");
									act=2;
		    		    				FullscreenActivity.this.setTitle("--下");
								}
							} else if (nowTouchedY - startTouchY < nowTouchedX
									- startTouchX) {
								if (startTouchX+adjust < nowTouchedX) {
									Log.v("Flick", "--右");
									act=4;									
	    		    				FullscreenActivity.this.setTitle("--右");
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					Log.v("motionEvent", "--ACTION_POINTER_DOWN");
					break;
				case MotionEvent.ACTION_POINTER_UP:
					Log.v("motionEvent", "--ACTION_POINTER_UP");
					break;
				// ACTION_CANCEL has no break and falls through to the ACTION_OUTSIDE log; both
				// leave act at −1.
				case MotionEvent.ACTION_CANCEL:
					Log.v("motionEvent", "--ACTION_CANCEL");
				case MotionEvent.ACTION_OUTSIDE:
					Log.v("motionEvent", "--ACTION_OUTSIDE");
					}
				// Presses and releases are reported; moves and pointer events are not.
				if (act>=0) flowcontrol (act,event.getX(),event.getY());
				return true;
			}
		}

	/*
	 * Timer task that drives the game loop, the settings screens and the hit judging.
	 */
	public class MainTimerTask extends TimerTask {
		@Override
		public void run() {
			// Posting to mHandler keeps all game state changes on the UI thread, so ticks, touches
			// and task callbacks other than doInBackground run one at a time.
			mHandler.post( new Runnable() {
				public void run() {
				    // Incremented first, so a value N stored in an earlier tick selects case N + 1
				    // now.
				    timer_count++;
				    dbgw(String.valueOf(timer_count));
				    switch(timer_count) {
				        case 1: //---------------------- get timing ------
				            // Case 1 handles a new tap or a freshly queued judgement. c_nop 1
				            // stops later taps from restarting the count while it works.
				            c_nop = 1;
                            if (c_settings > 0) { // setting mode
                                // The same position as before means no new tap: c_nop and the
                                // count are cleared, so this case polls again on the next tick. A
                                // new position raises c_settings by one and jumps the count there,
                                // so the next tick runs that screen's handler. From c_settings
                                // 1004, for example, a tap makes it 1005 and the next tick runs
                                // case 1006.
                                if( ((ccx == c_old_ccx)  &&
                                ((ccy == c_old_ccy))) ) {
                                    c_nop = 0;
                                    timer_count = 0;
                                }
                                else {
                                    c_old_ccx = ccx;
                                    c_old_ccy = ccy;
                                    c_settings++;
                                    timer_count = c_settings;
                                }
                                break;
                            }
                            else {
                                // Quit area at the top right: stops the animations, frees the
                                // bitmaps and jumps to 1001, so the next tick shows the menu.
                                if((ccx > display_width - (110 * c_scaleY))
                                    && (ccy < (180 * c_scaleY))) {
                                    init_anim();
                                    counter_memfree();
                                    settings_memfree();
                                    settings_display_f = 0;
                                    c_settings = 1001;
                                    timer_count = 1001;
                                    ccx = ccy = 0;
                                    break;
                                }
                            }

                            if((!(judge_f > 0))) { // no judgement pending
                                init_anm1();
                                if (c_play_end == 0) { // --------
                                    c_time_over_f = 0;
                                    // Timing is checked only while ball_endx is positive; each
                                    // miss sets it to 0.
                                    if (ball_endx > 0) {
                                        long tt1 = System.currentTimeMillis();
                                        // Time in ms since the last flight ended. Normal mode
                                        // accepts 150 to 1100 ms, so a tap 1200 ms after landing
                                        // is late and one at 100 ms is early.
                                        long tt2 = tt1 - post_time;

                                        String ss = "eary=" + c_hit_eary+ " post=" + tt2 + " late=" + c_hit_late;
                                        button1.setText(ss);
                                        //--------  miss shot  late
                                        if (tt2 > c_hit_late) {
                                            dbgw("Miss shot late 1");
                                            player2_count++;
                                            count_hantei();
                                            ball_endx = 0;
                                            sts_display(2);
                                            c_ball_type2_counter = 0;
                                            break;
                                        }
                                        //--------  miss shot  eary
                                        if (tt2 < c_hit_eary) {
                                            dbgw("Miss shot eary");
                                            player2_count++;
                                            count_hantei();
                                            ball_endx = 0;
                                            sts_display(5);
                                            c_ball_type2_counter = 0;
                                            break;
                                        }
                                    }
                                    //-----------------------------------
                                    if (ccy > c_receive_zoneY1) {
                                        player2_size((float) 1.6);
                                        c_receive_zoneY = 1;
                                    }
                                    else if (ccy > c_receive_zoneY2) {
                                        player2_size((float) 1.4);
                                        c_receive_zoneY = 1;
                                    }
                                    else if (ccy > c_receive_zoneY3) {
                                        player2_size((float) 1.2);
                                        c_receive_zoneY = 2;
                                    }
                                    else {
                                        player2_size((float) 1.0);
                                        c_receive_zoneY = 2;
                                    }
                                    //------------------------------------
                                    float ccr = c_hit_zone;
                                    // After the key pair 1833 then 2931, or 1812 then 2913, the
                                    // zone narrows to 60, 40 or 30 pixels by mode.
                                    if( ((hist[1] == 1833) && (hist[0] == 2931 )) ||
                                        ((hist[1] == 1812) && (hist[0] == 2913 )) ) {
                                        if(c_setting_mode == 1) ccr=60;
                                        else if(c_setting_mode == 2) ccr=40;
                                        else ccr=30;
                                    }

                                    if(c_receive_zoneY == 1) ccr += 5;
                                    init_anim();
                                    c_ball_type = 1;

                                    init_anm1();
                                    int hit = 0;
                                    // A hit needs both tests: x within ccr of ball_endx, and y
                                    // lower than ball_endy − ccr. With ball_endx 700, ball_endy
                                    // 330 and ccr 100, a tap at (740, 380) hits, while one at
                                    // (740, 200) misses.
                                    if( (ball_endx - ccr < ccx) && (ball_endx + ccr > ccx)) hit = 1;
                                    if( (ball_endy - ccr < ccy) ) hit++;

                                    if(hit == 2) {
                                        dbgw(" hit");
                                        hitt_display(c_setting_mode);
                                        sts_display(1);
                                        cur_shot = 0;
                                        // The stroke follows the half of the screen the tap is on.
                                        // A tap at least c_hit_speed beyond ball_endx, toward that
                                        // half's outer edge, makes the shot angled.
                                        if (ccx > (display_width / 2)) { // right
                                            if (ccx > (ball_endx + c_hit_speed)) {
                                                cur_shot = 2;
                                                if(c_receive_zoneY == 1) c_ball_type = 3;
                                                else c_ball_type = 2;
                                                dbgw("right hit");
                                                sts_display(4);
                                            }
                                            // Certain key pairs use the stop stroke instead; break
                                            // leaves the switch with that task started.
                                            if((hist[2] == 2931 ) && (hist[0] == 2913)) {
                                                player2RightStopTask.execute();
                                                break;
                                            }
                                            if(( (hist[2] == 2811 ) && (hist[0] == 2913))) {
                                                player2RightStopTask.execute();
                                                break;
                                            }
                                            player2RightSwingTask.execute();
                                            break;
                                        }
                                        else {  // left
                                            if (ccx < (ball_endx - c_hit_speed)) {
                                                cur_shot = 1;
                                                if(c_receive_zoneY == 1) c_ball_type = 3;
                                                else c_ball_type = 2;
                                                dbgw("left hit");
                                                sts_display(3);
                                            }
                                            // The left-side counterpart: this key pair uses the
                                            // left stop stroke.
                                            if((hist[1] == 1833 ) && (hist[0] == 2931)) {
                                                player2LeftStopTask.execute();
                                                break;
                                            }
                                            if(cur_shot == 1) {
                                                player2LeftSmashTask.execute();
                                                break;
                                            }
                                            player2LeftCutTask.execute();
                                            break;
                                        }
                                    }
                                    else {
                                        dbgw("Miss shot");
                                        // A miss shows the marker, adds a point to player2_count
                                        // and clears the pressure counter. count_hantei then
                                        // queues the judgement for the next tick.
                                        hitt_display(c_setting_mode);
                                        player2_count++;
                                        count_hantei();
                                        ball_endx = 0;
                                        sts_display(0);
                                        c_ball_type2_counter = 0;
                                        break;
                                    }
                                }
                                else {
                                    // Serve. From the third point on, every odd count flips
                                    // c_server. Because c_server starts at 0, points 1–2 are
                                    // served by player 2, points 3–4 by player 1, and points 5–6
                                    // by player 2 again.
                                    c_ball_type = 1;
                                    c_game_over = 0;
                                    c_counter++;
                                    if((c_counter > 1) && ((c_counter % 2) == 1)) {
                                        if(c_server == 1) c_server = 2;
                                        else c_server = 1;
                                    }
                                    if(c_server == 1) {
                                        player1ServeTask.execute();
                                    }
                                    else {
                                        cur_shot = 0;
                                        player2ServeTask.execute();
                                    }
                                    c_play_end = 0;
                                }
                            }
                            else {
                                // Judgement pending: renew the tasks and score boards and show the
                                // message. c_nop stays 1, so ticks 10, 25, 50 and 55 can continue
                                // the sequence.
                                init_anm1();
                                counter_display();
                                switch (judge_f) {
                                    case 30:
                                    case 31:
                                    case 32:
                                        // All three point results first show the same miss
                                        // message; deuce and game end add their own message at
                                        // tick 10.
                                        judge_type = 3;
                                        judgeMessageTask.execute();
                                        c_play_end = 1;
                                        break;
                                    case 1:
                                        judge_type = 0;
                                        judgeMessageTask.execute();
                                        break;
                                    default:
                                        break;
                                }
                            }
				            break;
				        // About 2.4 s after the judgement, the play message or a plain point
				        // reopens the touch gate, so the next tap serves.
				        case 25:
				            if(judge_f == 1 || judge_f == 30) {
                                c_nop = 0;
                                judge_f = 0;
                            }
				            break;
				        // About a second after the judgement, deuce and game end show their second
				        // message.
				        case 10:
				            switch (judge_f) {
				                case 32: //------------ game over
                                    init_anm1();
                                    // A win plays the clapping sound when sound is on; the win or
                                    // loss message then stays on screen.
                                    if (player1_count > player2_count) { // player win
                                        judge_type = 5;
                                        if(c_sound == 1) mSoundPool.play(mSoundId2, (float) 0.3, (float) 0.3, 0, 0, 1.0f);
                                        judgeMessageTask.execute();
                                    } else {
                                        judge_type = 6;
                                        judgeMessageTask.execute();
                                    }
                                    c_game_over = 1;
                                    c_counter = 0;
                                    // Lite mode: scores go back to 8–8, the end screen is shown,
                                    // and the game waits in c_settings 1012 for a tap. Setting
                                    // timer_count to 0 sends the count back to settings polling.
                                    if (c_lite == 1) {
                                        player1_count = 8;
                                        player2_count = 8;
                                        c_settings = 1012;
                                        timer_count = 0;
                                        c_nop = 0;
                                        settings_end();
                                        ccy = ccx = 0;
                                    } else {
                                        // Full game: scores go back to 0, and case 55 later
                                        // returns to the menu.
                                        player1_count = 0;
                                        player2_count = 0;
                                        c_settings = 1000;
                                    }
                                    break;

                                case 31: //------------ game end ---------
                                    init_anm1();
                                    judge_type = 1;
                                    judgeMessageTask.execute();
                                    break;
                                case 199:
                                    c_nop = 0;
                                    judge_f = 0;
                                    break;
                                default:
                                    break;
                            }
				            break;
				        // Reached 38 ticks after BallAnimTask set timer_count to 2 for a near
				        // landing, unless a tap restarted the count first.
				        case 40:
                            if((c_play_end == 0) && (c_time_over_f == 1)) { // time over
                                dbgw("Miss shot late 2");
                                player2_count++;
                                count_hantei();
                                ball_endx = 0;
                                c_play_end = 1;
                                c_time_over_f = 0;
                                c_ball_type2_counter = 0;
                                sts_display(2);
                            }
				            break;
				        // The deuce judgement releases the gate about 4.9 s after it was queued.
				        case 50:
                            if(judge_f == 31) {
                                c_nop = 0;
                                judge_f = 0;
                            }
				            break;
				        // After a non-lite game, returns to settings state. ccx/ccy of 0 differ
				        // from the last tap, so the menu opens without a new tap.
				        case 55:
                            if(judge_f == 32) {
                                judge_f = 1;
                                c_nop = 0;
                                timer_count = 0;
                                c_nop = 1;
                                c_settings = 1000;
                                ccx = ccy = 0;
                            }
				            break;
				        // Reached when timer_count runs up from 0 with no reset, about 100 s of
				        // ticks.
				        case 1000: //----------------- exit --------
                            finish();
                            timer_count = 1;
				            break;
				        // Main menu. It is drawn every time, then the tap that led here is matched
				        // against its four 200-unit columns within its 200-unit height. Each
				        // branch sets c_settings to the screen it opened; otherwise the value
				        // stays 1000 and the menu stays up.
				        case 1002: //-------------- settings  ---
                            float hh,ww;
                            ww=800* c_scaleY;
                            hh=200* c_scaleY;
                            Log.v("TTRally","--timer 1002");
                            if(c_first_time == 1) settings_display(1);
                            else settings_display(2);
                            c_nop=0;
                            c_settings=1000;
                            timer_count=0;
                            if(ccy > (display_height/2) - (hh/2) && (ccy < (display_height/2) + (hh/2))) {
                                if (ccx > (display_width/2) - (ww/2) && (ccx < (display_width/2) - (ww / 4))) {
                                    settings_mode(c_setting_mode, c_sound);
                                    c_settings = 1002;
                                    c_nop = 1;
                                    c_old_ccx = ccx;
                                    c_old_ccy = ccy;
                                }
                                if (ccx > (display_width/2) - (ww/4) && (ccx < (display_width / 2))) {
                                    if (c_first_time == 1) {
                                        settings_speed(c_setting_speed);
                                        c_settings = 1004;
                                        c_nop = 1;
                                        c_old_ccx = ccx;
                                        c_old_ccy = ccy;
                                    }
                                    else {
                                        ccx = 0;
                                        c_first_time = 1;
                                        c_settings = 1012;
                                        timer_count = 0;
                                        c_nop = 0;
                                        settings_end();
                                        c_old_ccx = ccx;
                                        c_old_ccy = ccy;
                                    }
                                }
                                // Start column. c_settings 1008 plus a stored old position of 1000
                                // makes the next tick treat the current position as new, go to
                                // 1009, and run case 1010 on the tick after without another tap.
                                if (ccx > (display_width / 2) && (ccx < (display_width/2) + (ww / 4))) {
                                        sts_display(0);
                                        c_settings=1008;
                                        timer_count=0;
                                        c_nop=1;
                                        // reset old pos
                                        c_old_ccx=1000;
                                        c_old_ccy=1000;
                                }
                                if (ccx > (display_width/2) + (ww / 4) && (ccx < (display_width/2) +(ww/2))) {
                                    settings_help();
                                    c_settings=1006;
                                    c_nop=1;

                                    c_old_ccx = ccx;
                                    c_old_ccy = ccy;
                                }
                            }
                            break;
				        // Mode screen taps. Rows start 44 units below the screen top and are (462
				        // − 44) / 4 = 104.5 units tall; with c_scaleY 1 and height 565 they begin
				        // at 95.5, 200, 304.5 and 409. In the left half, rows 1–3 pick the mode
				        // and row 4 returns to the menu. In the right half, rows 1–2 turn sound on
				        // or off.
				        case 1004: // settings --
                            float h,hx;
                            h=462*c_scaleY;
                            hx=(display_height/2) - (h/2);
                            h=44*c_scaleY;
                            float hy=(462 * c_scaleY - h)/4;
                            float hy1=hx+h;
                            float hy2=hy1+hy;
                            float hy3=hy2+hy;
                            float hy4=hy3+hy;

                            // These defaults keep the mode screen for the next tap.
                            c_settings=1002;
                            timer_count=0;
                            c_nop=0;
                            if(ccx > (display_width/2) - (462 * c_scaleY / 2) && (ccx < (display_width/2))) {

                                if (ccy > (hy4) && (ccy < (100 + (hy4 + hy)))) {
                                    c_settings = 1000;
                                    c_nop = 1;
                                    // Zeroing the position makes it differ from the last one, so
                                    // the menu reopens on the next tick.
                                    ccy=ccx=0;
                                    break;
                                }
                                if (ccy > hy1 && (ccy < (hy2))) {
                                    c_setting_mode = 1;
                                    settings_mode(c_setting_mode, c_sound);
                                }
                                if (ccy > hy2 && (ccy < (hy3)))  {
                                    c_setting_mode = 2;
                                    settings_mode(c_setting_mode, c_sound);
                                }
                                if (ccy > hy3 && (ccy < (hy4)))  {
                                    c_setting_mode = 3;
                                    settings_mode(c_setting_mode, c_sound);
                                }
                            }

                            if(ccx > (display_width/2) && (ccx < (display_width/2) + (462 * c_scaleY / 2))) {
                                if (ccy > hy1 && (ccy < (hy2))) {
                                    c_sound = 1;
                                    settings_mode(c_setting_mode, c_sound);
                                }
                                if (ccy > hy2 && (ccy < (hy3))) {
                                    c_sound = 0;
                                    settings_mode(c_setting_mode, c_sound);
                                }
                            } // pos check
                            break;
                        // Speed screen taps, with a 58-unit header and rows (462 − 58) / 4 = 101
                        // units tall: slow, normal and fast. Any tap below the third row returns
                        // to the menu.
                        case 1006:
                            // settings --
                            float h3 = 462 * c_scaleY;
                            float hx3 = (display_height / 2) - (h3 / 2);
                            h3 = 58 * c_scaleY;
                            float hh3 = (462 * c_scaleY - h3) / 4;
                            float hy5 = hx3 + h3;
                            float hy6 = hy5 + hh3;
                            float hy7 = hy6 + hh3;
                            float hy8 = hy7 + hh3;

                            c_nop = 0;
                            c_settings = 1004;
                            timer_count = 0;
                            if (ccx > (display_width / 2) - (462 * c_scaleY / 2) && (ccx < (display_width / 2) + (462 * c_scaleY / 2))) {
                                if (ccy > (hy8)) {
                                    c_settings = 1000;
                                    c_nop = 1;
                                    ccy = ccx = 0;
                                    break;
                                }
                                if (ccy > hy5 && (ccy < (hy6))) {
                                    set_slow_speed();
                                    settings_speed(c_setting_speed);
                                }
                                if (ccy > hy6 && (ccy < (hy7))) {
                                    set_normal_speed();
                                    settings_speed(c_setting_speed);
                                }
                                if (ccy > hy7 && (ccy < (hy8))) {
                                    set_fast_speed();
                                    settings_speed(c_setting_speed);
                                }
                            }
                            // Corner taps: the bottom-right 50-pixel square lifts the timing
                            // button into view, and the square left of it pushes the button back
                            // below the screen.
                            if (ccx > (display_width - 50) && ((ccx < display_width))) {
                                if (ccy > (display_height - 50)) {
                                    ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) button1.getLayoutParams();
                                    lp2.topMargin = (int) display_height - 60;
                                    lp2.leftMargin = 1;
                                    button1.setLayoutParams(lp2);
                                }
                            }
                            if (ccx > (display_width - 100) && ((ccx < display_width - 50))) {
                                    if (ccy > (display_height - 50)) {
                                        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) button1.getLayoutParams();
                                        lp2.topMargin = (int) display_height;
                                        lp2.leftMargin = 1;
                                        button1.setLayoutParams(lp2);
                                    }
                            }
                            break;
                        // Help screen. Only a tap in the 200 × 110-unit box at the lower right of
                        // an 800 × 440-unit area around the centre returns to the menu; any other
                        // tap keeps the help screen.
                        case 1008:
                            // settings --
                            float help_width = 800 * c_scaleY;
                            float help_height = 440 * c_scaleY;
                            float x_offset = (display_width/2) + ((help_width)/2);
                            float y_offset = (display_height/2) + ((help_height)/2);

                            c_settings=1006;
                            timer_count=0;
                            c_nop=0;
                            if (ccx > (x_offset-(200 * c_scaleY)) && (ccx < (x_offset))) {
                                if (ccy > (y_offset-(110 * c_scaleY))  && (ccy < (y_offset))) {
                                    c_settings = 1000;
                                    c_nop = 1;
                                    ccy = ccx = 0;
                                }
                            }
                            break;
                        case 1010: //start game play -------------
                            c_nop = 0;
                            settings_memfree();
                            //----------- make char
                            if(c_first_time == 1) {
                                // The frames are appended once per process, using the speed chosen
                                // so far; see player1_left_init.
                                player1_left_init();
                                player1_right_init();
                                player1_serve_init();
                                player1_leftwait_init();
                                player2_serve_init();
                                player2_lstop_init();
                                player2_lcut_init();
                                player2_lsmash_init();
                                player2_right_init();
                                player2_rstop_init();
                                init_anm1();
                                c_first_time = 0;
                            }
                            if (c_setting_mode == 1) {  // easy mode
                                c_hit_zone = 120;
                                c_hit_speed = 20;
                                c_hit_eary = 100;
                                // With c_delayPlus at 0, easy mode allows 100 to 2000 ms and
                                // normal mode 150 to 1100 ms; normal's first 900 is overwritten.
                                c_hit_late = (int) c_delayPlus + 2000;
                            } else if (c_setting_mode == 2) { // normal mode
                                c_hit_zone = 100;
                                c_hit_speed = 30;
                                c_hit_eary = 150;
                                c_hit_late = 900;

                                c_hit_late = (int) c_delayPlus + 1100;
                            } else { // hard mode
                                c_hit_zone = 80;
                                c_hit_speed = 50;
                                c_hit_eary = 200;
                                c_hit_late = 900;
                            }
                            // Leaves settings state. judge_f 1 makes the next tick show the play
                            // message before the first serve.
                            c_settings = 0;
                            timer_count = 0;
                            // --------
                            judge_f=1;
                            break;
                        // End screen: a tap clear of the top and left 10-pixel edges finishes the
                        // activity; any other tap keeps the screen.
                        case 1014:
                            c_settings = 1012;
                            timer_count = 0;
                            c_nop = 0;
                            if (ccx > 10 && (ccy > 10)) {
                                finish();
                                c_nop = 1;
                                ccy = ccx = 0;
                            }
                            break;
                        // Back to the menu state with sound on. ccx ends at 3 and ccy at 2, a new
                        // position, so the next case 1 can advance.
                        case 1020:
                            c_settings = 1000;
                            timer_count = 0;
                            c_nop = 0;
                            ccy = 2;
                            ccx = 2;
                            c_sound = 1;

                            init_anim();
                            ccx = ccx + 1;
                            break;
                    }
				}
			});
		}
	}
    /**
     * Plays player 1's left swing at the landing spot and waits for its frames. It then returns
     * the ball through back_ball and shows the wait pose.
     */
    private class Player1LeftSwingTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a1");
            anim1.setOneShot(true);
            imgPlayer1.setBackgroundDrawable(anim1);
            imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (c_scaleY * c_p1left_width), (int) (c_scaleY * c_p1left_height)));

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgPlayer1
                    .getLayoutParams();
            marginParams.topMargin = (int) c_player11_offsY;
            marginParams.leftMargin = 10;
            imgPlayer1.setLayoutParams(marginParams);

            // A 10 ms slide from near the centre to 50 pixels left of the landing point.
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", display_width/2-150, ball_endx-50);
            objectAnimator.setDuration(10);
            objectAnimator.start();
            anim1.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                Thread.sleep(c_anim1_time + 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            back_ball(0);
            // AsyncTask instances run only once, so player1LeftWaitTask must hold a fresh,
            // unexecuted task each time this runs or execute() throws IllegalStateException.
            player1LeftWaitTask.execute();
        }
    }




    /**
     * Plays player 2's right swing at the tap. It then picks the return path from cur_shot, chance
     * and the centre band, and starts the ball.
     */
    private class Player2RightSwingTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a10");
            anim4.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim4);
            // Uses the right-hand sprite size for both anim4 here and anim3 in
            // Player2RightStopTask.
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2right_width * c_scaleY), (int) (c_p2right_height * c_scaleY)));

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            marginParams.topMargin = (int) c_player22_offsY;
            marginParams.leftMargin = 10;
            imgPlayer2.setLayoutParams(marginParams);

            // A short 100 ms shift that leaves player 2 240 pixels left of the tap.
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", ccx - 250, ccx-240);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim4.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                Thread.sleep(c_anim4_time+100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            // n starts as a random 1–4, is replaced by the chosen angle, and then by the centre
            // band: a landing within 90 pixels of the centre returns on a middle path, gmr or gml
            // by tap side. For example, ball_endx at the centre + 50 with a left-half tap gives 5,
            // gmr.
            Random rn = new Random();
            int n = rn.nextInt(4) + 1;
            if(cur_shot == 2)
                n = 2;
            if(cur_shot == 1)
                n = 1;

            // ball ends near the centre line
            if( (ball_endx - 90 < display_width/2) && (ball_endx + 90 > display_width/2)) {
                n = 5;
                if(ccx > display_width/2)
                    n = 6;
            }


            switch(n) {
                case 1:
                    curx = grrx;
                    cury = grry;
                    curs = grrs;
                    curt = grrt;
                    curk = grrk;
                    break;
                case 2:
                    curx = grlx;
                    cury = grly;
                    curs = grls;
                    curt = grlt;
                    curk = grlk;
                    break;
                case 3:
                    // Case 3 resets the ball to plain.
                    c_ball_type = 1;
                    if( c_setting_speed == 1 ) {
                        curx = gZrrx;
                        cury = gZrry;
                        curs = gZrrs;
                        curt = gZrrt;
                        curk = gZrrk;
                    }
                    else {
                        curx = gYrrx;
                        cury = gYrry;
                        curs = gYrrs;
                        curt = gYrrt;
                        curk = gYrrk;
                    }
                    break;
                case 4:
                    curx = grlx;
                    cury = grly;
                    curs = grls;
                    curt = grlt;
                    curk = grlk;
                    break;
                case 5:
                    curx = gmrx;
                    cury = gmry;
                    curs = gmrs;
                    curt = gmrt;
                    curk = gmrk;
                    break;
                case 6:
                    curx = gmlx;
                    cury = gmly;
                    curs = gmls;
                    curt = gmlt;
                    curk = gmlk;
                    break;
            }

            // Same one-shot rule: ballAnimTask must be a new task for every rally step.
            ballAnimTask.execute();
        }
    }


    /**
     * Plays the right stop stroke, then always returns along the far-right path in its speed
     * variant with a plain ball.
     */
    private class Player2RightStopTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a11");
            anim3.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim3);
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2right_width * c_scaleY), (int) (c_p2right_height * c_scaleY)));

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            marginParams.topMargin = (int) c_player22_offsY;
            marginParams.leftMargin = 10;
            imgPlayer2.setLayoutParams(marginParams);

            objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", ccx - 250, ccx-240);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim3.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(c_anim3_time+100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            c_ball_type = 1;
            if( c_setting_speed == 1 ) {
                curx = gZrrx;
                cury = gZrry;
                curs = gZrrs;
                curt = gZrrt;
                curk = gZrrk;
            }
            else {
                curx = gYrrx;
                cury = gYrry;
                curs = gYrrs;
                curt = gYrrt;
                curk = gYrrk;
            }
            ballAnimTask.execute();
        }
    }

    /**
     * Plays the left smash around the tap, then picks a return path the same way as
     * Player2LeftCutTask and starts the ball.
     */
    private class Player2LeftSmashTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a12");
            anim10.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim10);
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2lsma_width * c_scaleY), (int) (c_p2lsma_height * c_scaleY)));

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            // Sits 30 units lower than the cut and stand sprites.
            marginParams.topMargin = (int) (c_player21_offsY + 30.0f * c_scaleY);
            marginParams.leftMargin = 10;
            imgPlayer2.setLayoutParams(marginParams);

            // Moves 10 px left, where Player2RightSwingTask and Player2RightStopTask move 10 px
            // right.
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", ccx - 90, ccx -100);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim10.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                Thread.sleep(c_anim10_time+100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            Random rn = new Random();
            // n is 1 to 3 here, and the centre override maps to 4 and 5, matching this switch, not
            // the one in Player2RightSwingTask.
            int n = rn.nextInt(3) + 1;

            if(cur_shot == 1)
                n = 1;
            if(cur_shot == 2)
                n = 2;

            // ball ends near the centre line
            if( (ball_endx - 90 < display_width/2) && (ball_endx + 90 > display_width/2)) {
                n = 4;
                // Same side rule as in Player2RightSwingTask, written the other way round: ccx past
                // the centre picks the gml path.
                if(display_width/2 < ccx)
                    n = 5;
            }

            switch(n) {
                case 1:
                    curx = glrx;
                    cury = glry;
                    curs = glrs;
                    curt = glrt;
                    curk = glrk;
                    break;
                case 2:
                    curx = gllx;
                    cury = glly;
                    curs = glls;
                    curt = gllt;
                    curk = gllk;
                    break;
                case 3:
                    if( c_setting_speed == 1 ) {
                        curx = gZlmx;
                        cury = gZlmy;
                        curs = gZlms;
                        curt = gZlmt;
                        curk = gZlmk;
                    }
                    else {
                        curx = gYlmx;
                        cury = gYlmy;
                        curs = gYlms;
                        curt = gYlmt;
                        curk = gYlmk;
                    }
                    break;
                case 4:
                    curx = gmrx;
                    cury = gmry;
                    curs = gmrs;
                    curt = gmrt;
                    curk = gmrk;
                    break;
                case 5:
                    curx = gmlx;
                    cury = gmly;
                    curs = gmls;
                    curt = gmlt;
                    curk = gmlk;
                    break;
            }

            ballAnimTask.execute();
        }
    }

    /**
     * Shows player 1's first left-swing frame near the centre. Nothing runs after its 500 ms
     * sleep.
     */
    private class Player1StandTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a0");
            // A local one-frame drawable, so it does not rely on the frames built in case 1010,
            // which do not exist yet when onCreate runs.
            AnimationDrawable anim99 = new AnimationDrawable();
            Context con = getBaseContext();
            Drawable d1;
            d1 = con.getResources().getDrawable(R.drawable.p1lsma01);
            anim99.addFrame(d1, 100);
            anim99.setOneShot(true);
            imgPlayer1.setBackgroundDrawable(anim99);
            imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (c_scaleY * c_p1left_width), (int) (c_scaleY * c_p1left_height)));
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgPlayer1
                    .getLayoutParams();

            marginParams.topMargin = (int) c_player11_offsY;
            marginParams.leftMargin = 10;
            imgPlayer1.setLayoutParams(marginParams);
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", display_width/2-100, display_width/2-100);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim99.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
        }
    }


	/**
	 * Shows the one-frame wait pose after a player 1 stroke, sliding 40 pixels right over 100 ms;
	 * nothing runs after it.
	 */
	private class Player1LeftWaitTask extends AsyncTask<Void, Void, Void> 
	{	
		protected void onPreExecute() 
		{		
			Log.d("----", "a2");
			anim9.setOneShot(true);		
			imgPlayer1.setBackgroundDrawable(anim9);
			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int)(c_p1left_width * c_scaleY), (int)(c_p1left_height * c_scaleY)));
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer1.getLayoutParams();  
			marginParams.topMargin = (int) c_player11_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer1.setLayoutParams(marginParams); 					
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", display_width/2-100f, display_width/2-60);
			objectAnimator.setDuration(100);
			objectAnimator.start();
			anim9.start();		
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				Thread.sleep(c_anim9_time + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{			
		}
	}
	
	/**
	 * Shows player 2's last cut frame as a standing pose at the cut sprite size; onCreate runs it.
	 */
	private class Player2StandTask extends AsyncTask<Void, Void, Void> 
	{	

		protected void onPreExecute() 
		{
			Log.d("----", "sa14.execute");					
			Context con = getBaseContext();

			AnimationDrawable anim99 = new AnimationDrawable();

			Drawable img = con.getResources().getDrawable(
					R.drawable.p2lc14);
			anim99.addFrame(img, 100);

			anim99.setOneShot(true);					
			imgPlayer2.setBackgroundDrawable(anim99);
			imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int)(c_p2lcut_width * c_scaleY), (int)(c_p2lcut_height * c_scaleY)));
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer2.getLayoutParams();  
			marginParams.topMargin = (int) c_player21_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer2.setLayoutParams(marginParams);
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", display_width/2-100f, display_width/2-100f);
			objectAnimator.setDuration(100);
			objectAnimator.start();				
			anim99.start();			
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{					
			
		}
	}
		
	
	/**
	 * Cut stroke for player 2. After the animation ends, it picks a return path and starts
	 * ballAnimTask.
	 */
	private class Player2LeftCutTask extends AsyncTask<Void, Void, Void> 
	{	

		protected void onPreExecute() 
		{
			Log.d("----", "sa15.execute");					
			anim6.setOneShot(true);					
			imgPlayer2.setBackgroundDrawable(anim6);
			imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int)(c_p2lcut_width * c_scaleY), (int)(c_p2lcut_height * c_scaleY)));
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer2.getLayoutParams();  
			marginParams.topMargin = (int) c_player21_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer2.setLayoutParams(marginParams); 					
			// Moves 10 pixels left around the tap, as the smash does.
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", ccx-90f, ccx-100f);
			objectAnimator.setDuration(100);
			objectAnimator.start();			
			anim6.start();			
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				Thread.sleep(c_anim6_time + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{					
			// variation starts as a random 1–3, with the same overrides and centre band as the
			// smash: 1 glr, 2 gll, 3 middle-left, 4 gmr and 5 gml.
			Random generator = new Random();
			final int max = 3;
			final int min = 1;
			int variation = generator.nextInt(max - min + 1) + min;
			
			if(cur_shot == 1)
				variation = 1;
			
			if(cur_shot == 2)
				variation = 2;
			
			// ball ends near the middle: use a mid return path
			if(ball_endx-90 < display_width/2 && ball_endx+90 > display_width/2)
			{
				variation = 4;
				if(display_width/2 < ccx)
					variation = 5;						
			}
			switch(variation)
			{
				case 1: 
					curx = glrx;
					cury = glry;
					curs = glrs;
					curt = glrt;
					curk = glrk;
					break;
				case 2: 
					curx = gllx;
					cury = glly;
					curs = glls;
					curt = gllt;
					curk = gllk;
					break;						
				case 3: 
					if(c_setting_speed == 1)
					{
						curx = gZlmx;
						cury = gZlmy;
						curs = gZlms;
						curt = gZlmt;
						curk = gZlmk;
					}
					else
					{
						curx = gYlmx;
						cury = gYlmy;
						curs = gYlms;
						curt = gYlmt;
						curk = gYlmk;								
					}
					break;
				case 4: 
					curx = gmrx;
					cury = gmry;
					curs = gmrs;
					curt = gmrt;
					curk = gmrk;
					break;
				case 5: 
					curx = gmlx;
					cury = gmly;
					curs = gmls;
					curt = gmlt;
					curk = gmlk;
					break;						
			}	
			// An AsyncTask can be executed only once. ballAnimTask must be a fresh instance every
			// time this runs, or it throws IllegalStateException.
			ballAnimTask.execute();			
		}
	}

	/**
	 * Slides player 2 over 500 ms from left of the centre to 30 pixels left of the landing point
	 * while the stop frames play. It then returns on the middle-left path in its speed variant.
	 */
	private class Player2LeftStopTask extends AsyncTask<Void, Void, Void> 
	{	

		protected void onPreExecute() 
		{
			Log.d("----", "sa16.execute");					
			anim5.setOneShot(true);					
			imgPlayer2.setBackgroundDrawable(anim5);
			imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int)(c_p2lcut_width * c_scaleY), (int)(c_p2lcut_height * c_scaleY)));
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer2.getLayoutParams();  
			marginParams.topMargin = (int) c_player21_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer2.setLayoutParams(marginParams); 
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", display_width/2 - 50f, ball_endx - 30f);
			objectAnimator.setDuration(500);
			objectAnimator.start();			
			anim5.start();			
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				// No extra margin here, unlike the other stroke tasks.
				Thread.sleep(c_anim5_time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{					
			
			if(c_setting_speed == 1)
			{
				curx = gZlmx;
				cury = gZlmy;
				curs = gZlms;
				curt = gZlmt;
				curk = gZlmk;
			}
			else
			{
				curx = gYlmx;
				cury = gYlmy;
				curs = gYlms;
				curt = gYlmt;
				curk = gYlmk;
			}
									
			ballAnimTask.execute();			
		}
	}
	/**
	 * Serves from the half that the last tap was on, and sends the ball along one of two far paths
	 * from that side, chosen at random.
	 */
	private class Player2ServeTask extends AsyncTask<Void, Void, Void> 
	{	

		protected void onPreExecute() 
		{
			Log.d("----", "sa17.execute");					
			anim2.setOneShot(true);					
			imgPlayer2.setBackgroundDrawable(anim2);
			imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int)(c_p2serve_width * c_scaleY), (int)(c_p2serve_height * c_scaleY)));									
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer2.getLayoutParams();  
			marginParams.topMargin = (int) c_player22_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer2.setLayoutParams(marginParams);

			// A right-half tap serves from the centre + 110 pixels and a left-half tap from the
			// centre − 250. side keeps this for onPostExecute.
			if(ccx > display_width/2)
				side = (display_width/2) + 110;
			else
				side = (display_width/2) - 250;
			
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", side, side);
			objectAnimator.setDuration(100);
			objectAnimator.start();
			anim2.start();			
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				Thread.sleep(c_anim2_time + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{					
			Random generator = new Random();
			final int max = 2;
			final int min = 1;
			int variation = generator.nextInt(max - min + 1) + min;
					
			// Right serves use grr or grl; left serves use glr or gll.
			if(side > display_width/2)
			{
				switch(variation)
				{
					case 1: 
						curx = grrx;
						cury = grry;
						curs = grrs;
						curt = grrt;
						break;
					case 2: 
						curx = grlx;
						cury = grly;
						curs = grls;
						curt = grlt;
						break;
				}
			}
			else
			{
				switch(variation)
				{
					case 1: 
						curx = glrx;
						cury = glry;
						curs = glrs;
						curt = glrt;
						break;
					case 2: 
						curx = gllx;
						cury = glly;
						curs = glls;
						curt = gllt;
						break;
				}			
			}
			
				ballAnimTask.execute();
		}
	}	

	/**
	 * Flies the ball along curx, cury, curs and curt, records curk and the landing point, and
	 * after the flight decides who acts next. Callers must fill these fields and call init_anim
	 * first, because each instance runs once.
	 */
	private class BallAnimTask extends AsyncTask<Void, Void, Void> { // ballanim

		@Override
		protected void onPreExecute() {
			float yy1, yy2, yym;
			float xx1, xx2, xxm;
			float ss1, ss2;

			start_time = System.currentTimeMillis();

			// Image by ball type: 1 ball40, 2 ball40r, 3 ball40y. Any other value keeps the last
			// image.
			switch (c_ball_type) {
				case 1:
					imgball.setImageResource(R.drawable.ball40);
					break;
				case 2:
					imgball.setImageResource(R.drawable.ball40r);
					break;
				case 3:
					imgball.setImageResource(R.drawable.ball40y);
					break;
			}

			if(c_sound == 1) {
				// The louder hit sound plays when the raw first y of the path is above c_centerY's
				// value.
				if(cury[0] > c_centerY) {
					 mSoundPool.play(mSoundId, (float)0.2, (float)0.2, 0, 0, (float)1.0);
				} else {
					 mSoundPool.play(mSoundId, (float)0.1, (float)0.1, 0, 0, (float)1.0);
				}
			}

			// A local list, so each flight builds a fresh sequence.
			List<Animator> animatorList = new ArrayList<Animator>();

			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imgball,
					"alpha", 0f, 1f);
			alphaAnimator.setDuration(10);
			animatorList.add(alphaAnimator);

			yym = c_zahyo_offsY;

			xxm = c_zahyo_offsX;

			// Recorded before the flight, so hit judging and back_ball see this path as hist[0].
			set_hist(curk);

			delay = 0;

			// Example with grr at c_ball_speed 1. At i 0 the loop adds 700 ms and animates point 0
			// to point 1; at i 1 it adds 200 ms and animates 1 to 2. At i 2 the next x is 0, so
			// point 2 becomes the landing spot and delay is 900 ms. A path must reach its 0 end
			// within 15 points.
			for (int i = 0; i < 15; i++) {

				if (curx[i + 1] == 0) {
					ball_endx = (curx[i]) * c_scaleY + xxm;
					ball_endy = (cury[i]) * c_scaleY - yym;
					ball_ends = (curs[i]) * c_scaleY * (float) 1.4;

					break;
				} else {
					delay = (long) (delay + (curt[i]) * c_ball_speed);
				}

				if (i == 990) {
					xx1 = ball_endx;
					yy1 = ball_endy;
				} else {
					xx1 = (curx[i]) * c_scaleY + xxm;
					yy1 = (cury[i]) * c_scaleY - yym;
				}
				xx2 = (curx[i + 1]) * c_scaleY + xxm;
				yy2 = (cury[i + 1]) * c_scaleY - yym;

				// Flight scale is 1.9 per c_scaleY, larger than the 1.4 used for ball_ends.
				ss1 = (curs[i]) * c_scaleY * (float) 1.9;
				ss2 = (curs[i + 1]) * c_scaleY * (float) 1.9;

				PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(
						"translationX", xx1, xx2);
				PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(
						"translationY", yy1, yy2);
				PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat(
						"scaleX", ss1, ss2);
				PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat(
						"scaleY", ss1, ss2);

				ObjectAnimator translationXYAnimator = ObjectAnimator
						.ofPropertyValuesHolder(imgball, holderX, holderY,
								scalex, scaley);
				translationXYAnimator.setDuration((long) (curt[i] * c_ball_speed));
				animatorList.add(translationXYAnimator);
			}

			// A 50 ms fade-out after the last segment hides the ball at the landing.
			alphaAnimator = ObjectAnimator.ofFloat(imgball, "alpha", 1f, 0f);
			alphaAnimator.setDuration(50);
			animatorList.add(alphaAnimator);

			AnimatorSet animatorSet = new AnimatorSet();
			// The fade-in, the segments and the fade-out play one after another.
			animatorSet.playSequentially(animatorList);
			animatorSet.start();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sleeps the flight time plus 100 ms, so onPostExecute runs after the ball has
				// landed.
				Thread.sleep(delay + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			delay_time = delay;

			back_time = System.currentTimeMillis();

			return null;

		}

		@Override
		protected void onCancelled(Void result) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// Start of the timing window that case 1 measures taps against.
			post_time = System.currentTimeMillis();

			if (c_test == 1) {
				c_test = 0;
				ccy += 1;
				ccx = 10;
			} else if (ball_endy > c_centerY) {
				// Near landing: the touch gate opens, the time-out is armed and the count is set
				// to 2. Either a tap restarts the count at case 1, or case 40 scores a late miss.
				c_nop = 0;
				c_time_over_f = 1;
				timer_count = 2;
			} else {

				// The end x decides which swing plays. The right half uses player1RightSwingTask.
				// The left half uses player1LeftRunTask only for ball types 2 and above with one of
				// two hist codes, and otherwise uses player1LeftSwingTask.
				if (ball_endx > display_width/2) {
					init_anim();
					player1RightSwingTask.execute();
				} else {
					init_anim();
					if ((c_ball_type >=2) && (hist[0] == 1921 || hist[0] == 1931)) {
						player1LeftRunTask.execute();
					} else {
						player1LeftSwingTask.execute();
					}
				}

				// The next tick moves the count to 2 and skips case 1, so no judgement runs while
				// player 1 strokes.
				timer_count = 1;
			}

		}
	}

	/**
	 * Plays player 1's right swing 100 pixels left of the landing point at a fixed 170 × 190-unit
	 * size, then returns the ball and shows the wait pose.
	 */
	private class Player1RightSwingTask extends AsyncTask<Void, Void, Void> { // player1anim

		@Override
		protected void onPreExecute() {

			Log.d("----", "a3");

			anim7.setOneShot(true);
			imgPlayer1.setBackgroundDrawable(anim7);

			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (170 * c_scaleY),
					(int) (190 * c_scaleY)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1.getLayoutParams();

			lp.topMargin = (int) c_player12_offsY;
			lp.leftMargin = 10;

			imgPlayer1.setLayoutParams(lp);

			objectAnimator = ObjectAnimator.ofFloat(imgPlayer1,
					"translationX", ball_endx - 100, ball_endx - 100);
			objectAnimator.setDuration(100);
			objectAnimator.start();

			anim7.start();


		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

					// Waits for the swing animation, plus a 10 ms margin, before the ball is
					// returned and player1LeftWaitTask starts.
					Thread.sleep(c_anim7_time + 10);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			back_ball(0);
			player1LeftWaitTask.execute();
		}

	}

	/**
	 * Picks a serve spot 100 pixels right or left of the centre as ball_endx and plays the serve
	 * there. back_ball(1) then chooses the return side from that spot.
	 */
	private class Player1ServeTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			Log.d("----", "a4");

			int nd = new Random().nextInt(2);
			nd++;
			if (nd == 1) {
				ball_endx = display_width/2 + 100;
			} else {
				ball_endx = display_width/2 - 100;
			}

			anim8.setOneShot(true);
			imgPlayer1.setBackgroundDrawable(anim8);

			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (c_scaleY * c_p1serve_width), (int) (c_scaleY * c_p1serve_height)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1
					.getLayoutParams();

			// The serve sprite sits 10 pixels lower than the swing sprites.
			lp.topMargin = (int) c_player12_offsY+10;
			lp.leftMargin = 10;

			imgPlayer1.setLayoutParams(lp);

			objectAnimator = ObjectAnimator.ofFloat(imgPlayer1,
					"translationX", ball_endx - 50, ball_endx - 50);
			objectAnimator.setDuration(100);
			objectAnimator.start();

			anim8.start();


		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Waits for the anim8 frames plus 100 ms before back_ball(1) and
				// player1LeftWaitTask.
				Thread.sleep(c_anim8_time + 100);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			back_ball(1);
			player1LeftWaitTask.execute();

		}

	}

	/**
	 * Runs player 1 over 500 ms from near the centre toward the landing point, with two 300 ms
	 * frames. back_ball(2) then forces the middle-left return.
	 */
	private class Player1LeftRunTask extends AsyncTask<Void, Void, Void> { // player1anim

		@Override
		protected void onPreExecute() {
			

			AnimationDrawable anim99 = new AnimationDrawable();
			
			Log.d("----", "a5");

			anim99.setOneShot(true);

			Drawable frame = getResources().getDrawable(R.drawable.p1lsma06);
			anim99.addFrame(frame, 300);
			frame = getResources().getDrawable(R.drawable.p1lsma07);
			anim99.addFrame(frame, 300);

			imgPlayer1.setBackgroundDrawable(anim99);

			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p1left_width * c_scaleY),
					(int) (c_p1left_height * c_scaleY)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1.getLayoutParams();

			lp.topMargin = (int) c_player11_offsY;
			lp.leftMargin = 10;

			imgPlayer1.setLayoutParams(lp);

			objectAnimator = ObjectAnimator.ofFloat(imgPlayer1,
					"translationX", display_width/2-50, ball_endx - 20);
			objectAnimator.setDuration(500);
			objectAnimator.start();

			anim99.start();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				Thread.sleep(500);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// Unlike player1RightSwingTask and player1ServeTask, this path starts no follow-up task
			// after returning the ball.
			back_ball(2);
			
		}

	}

	/**
	 * Shows the message image for judge_type and holds it for dtimer ms: 2 s by default, 5 s for a
	 * loss, 6 s for type 2 and 10 s for a win. Play, deuce and miss messages fade out afterwards;
	 * win and loss messages stay.
	 */
	private class JudgeMessageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			Log.d("----", "a9");

			AnimationDrawable anim99 = new AnimationDrawable();
			Drawable frame = null;
			dtimer = 2000;

			anim99.setOneShot(true);

			switch (judge_type) {
				case 0:
					frame = getResources().getDrawable(R.drawable.s_play);
					break;
				case 1:
					frame = getResources().getDrawable(R.drawable.s_deuce);
					break;
				case 2:
					dtimer = 6000;
					break;
				case 3:
					frame = getResources().getDrawable(R.drawable.s_misshot);
					break;
				case 5:
					frame = getResources().getDrawable(R.drawable.s_win2);
					// A win blinks: three 400 ms frames, plus the final frame added after the
					// switch, in a loop.
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win);
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win2);
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win);
					anim99.setOneShot(false);
					dtimer = 10000;
					break;
				case 6:
					frame = getResources().getDrawable(R.drawable.s_lose);
					dtimer = 5000;
					break;
			}

			// no message image for type 2 and unknown types
			if (frame != null) {
				anim99.addFrame(frame, 100);
			}

			imgMessage.setBackgroundDrawable(anim99);

			imgMessage.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (c_scaleY * 500), (int) (c_scaleY * 150)));

			objectAnimator = ObjectAnimator.ofFloat(imgMessage,
					"alpha", 0f, 1f);
			objectAnimator.setDuration(0);
			objectAnimator.start();

			PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(
					"translationX", display_width/2-250*c_scaleY, display_width/2 - 250*c_scaleY);
			PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(
					"translationY", display_height/2 -100*c_scaleY, display_height/2-100*c_scaleY);
			PropertyValuesHolder holderRotation = PropertyValuesHolder.ofFloat(
					"rotation", 0, 0);

			ObjectAnimator objectAnimator = ObjectAnimator
					.ofPropertyValuesHolder(imgMessage, holderX, holderY,
							holderRotation);
			// Calling start and then end applies the end values at once, so the 500 × 150-unit
			// image is centred horizontally, with its top 100 units above the middle of the
			// screen.
			objectAnimator.setDuration(0);
			objectAnimator.start();
			objectAnimator.end();

			anim99.start();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				Thread.sleep(dtimer);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// The fade-out also runs at once, because end follows start.
			if (judge_type!=5 && judge_type!=6) {
				objectAnimator = ObjectAnimator.ofFloat(imgMessage,
						"alpha", 1f, 0f);
				objectAnimator.setDuration(50);
				objectAnimator.start();
				objectAnimator.end();
			}
			
		}

	}	
}
