package com.app.tabletennisrallylite;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FullscreenActivity extends Activity {

	AnimationDrawable anim1;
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
     * These timing and state values are static, so they are shared by every instance of the
     * activity and survive the activity being recreated while the process lives.
     */
    static long delay_time=0;
    
    static long start_time=0;
    static long back_time=0;
    static long post_time=0;
    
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
    
    static int c_nop=0;
    static int c_counter=0;
    static int c_server=0;

    static float c_back_offset;
    static float c_centerY;
    static float c_player11_offsY;
    static float c_player12_offsY;
    static float c_player21_offsY;
    static float c_player22_offsY;
    static float c_scaleY;
    static float c_table_offsX;
    static float c_table_offsY;
    static float c_zahyo_offsX;
    static float c_zahyo_offsY;
    static FrameLayout frame;
    
    /**
     * Static TypedArray references keep their resources alive across activity instances until they
     * are recycled or replaced.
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
    
    static float ccx=0;
    static float ccy=0;
    
    
    static int cur_shot=0;
    static float ball_endx=0;
    static float ball_endy=0;
    static float ball_ends=0;
    
    
    
    private  Timer mainTimer;
	private  TimerTask mainTimerTask;
	
	/**
	 * Created on the thread that constructs the activity, normally the main thread, so posts
	 * through it run on the UI thread; the TimerTask fields run on the Timer's own thread and must
	 * post through this handler before touching views.
	 */
	private  Handler mHandler = new Handler();
	
	static long delay=0;
	static int dpi=0;
	static int deuce_f=0;
	static int judge_f=0;
	static int judge_type=0;
	static int player1_count=0;
	static int player2_count=0;

	static long c_delayPlus = 0;
	static int timer_count = 0;
	static int c_speed = 40;
	/**
	 * Starts as 1, treated as game over until a rally begins.
	 */
	static int c_game_over = 1;
	static int c_play_end = 1;
	static int c_time_over_f = 0;
	/**
	 * Hit window settings; c_hit_eary and c_hit_late keep their spellings as declared.
	 */
	static float c_hit_zone = 90.0F;
	static float c_hit_speed = 60.0F;
	static int c_hit_eary = 200;
	static int c_hit_late = 900;
	static int c_level = 1;
	static int c_settings = 1;
	static int c_setting_speed = 2;
	static int c_setting_mode = 2;
	static int c_first_time = 1;
	static float c_ball_speed = 1.0F;
	static int c_ball_type = 1;
	static int c_ball_type2_counter = 0;
	static int c_sound = 1;
	static int c_lite = 1;
	static int c_test = 0;
	static float c_old_ccx = 1.0F;
	static float c_old_ccy = 1.0F;

	// player sprite sizes are scaled by player_scale / player2_scale
	static float player_scale = 1.0F;
	/**
	 * These sizes are computed once when the class loads, from player_scale's initial value of
	 * 1.0; changing player_scale later does not resize them.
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
	static float player2_scale = 1.2F;
	/**
	 * Same rule for player 2: each size is fixed at class load as base times 1.2, so 280 gives 336
	 * and 485 gives 582.
	 */
	static float c_p2right_width = 280.0F * player2_scale;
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
	static int c_receive_zoneY = 0;
	static int c_receive_zoneY1 = 0;
	static int c_receive_zoneY2 = 0;
	static int c_receive_zoneY3 = 0;
	static int c_receive_zoneY4 = 0;
	static int c_anim_set = 1;
	static int c_anim_simple = 0;

	private Button button1;
	int curk;
	private float display_height;
	private float display_width;
	private ImageView imgBack;
	private ImageView imgCounter1;
	private ImageView imgCounter2;
	private ImageView imgHitt;
	private ImageView imgMessage;
	private ImageView imgPlayer1;
	private ImageView imgPlayer2;
	private ImageView imgQuit;
	private ImageView imgState;
	private ImageView imgTable;
	private ImageView imgball;
	private int mSoundId;
	private int mSoundId2;
	private SoundPool mSoundPool;
	ObjectAnimator objectAnimator;
	BitmapFactory.Options options;
	BackgroundTask0 sa0;
	BackgroundTask1 sa1;
	BackgroundTask10 sa10;
	BackgroundTask11 sa11;
	BackgroundTask12 sa12;
	DelayTask sa13;
	BackgroundTask14 sa14;
	BackgroundTask15 sa15;
	BackgroundTask16 sa16;
	BackgroundTask17 sa17;
	BackgroundTask2 sa2;
	BackgroundTask20 sa20;
	BackgroundTask3 sa3;
	BackgroundTask4 sa4;
	BackgroundTask5 sa5;
	BackgroundTask9 sa9;

	// ball paths: x, y, scale and duration per step, plus a path key
	float[] grrx = {583.0F, 420.0F, 389.0F, 0.0F};
	float[] grry = {250.0F, 182.0F, 151.0F, 0.0F};
	float[] grrs = {0.9F, 0.4F, 0.4F, 0.0F};
	long[] grrt = {700L, 200L, 0L, 0L};
	int grrk = 1933;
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
	float[] gYlmx = {125.0F, 176.0F, 204.0F, 227.0F, 250.0F, 266.0F, 278.0F, 288.0F, 299.0F, 0.0F, 0.0F};
	float[] gYlmy = {294.0F, 176.0F, 140.0F, 133.0F, 139.0F, 150.0F, 170.0F, 193.0F, 174.0F, 0.0F, 0.0F};
	float[] gYlms = {0.9F, 0.6F, 0.6F, 0.5F, 0.5F, 0.5F, 0.4F, 0.4F, 0.4F, 0.0F, 0.0F};
	long[] gYlmt = {700L, 300L, 150L, 150L, 150L, 150L, 150L, 100L, 80L, 0L, 0L};
	int gYlmk = 1812;
	float[] gZlmx = {125.0F, 227.0F, 288.0F, 299.0F, 0.0F, 0.0F};
	float[] gZlmy = {294.0F, 133.0F, 193.0F, 174.0F, 0.0F, 0.0F};
	float[] gZlms = {0.9F, 0.5F, 0.4F, 0.4F, 0.0F, 0.0F};
	long[] gZlmt = {1150L, 600L, 100L, 0L, 0L, 0L};
	int gZlmk = 1812;
	float[] grlx = {583.0F, 251.0F, 219.0F, 0.0F};
	float[] grly = {250.0F, 182.0F, 160.0F, 0.0F};
	float[] grls = {0.9F, 0.3F, 0.3F, 0.0F};
	long[] grlt = {700L, 200L, 0L, 0L};
	int grlk = 1931;
	float[] glrx = {102.0F, 420.0F, 451.0F, 0.0F};
	float[] glry = {251.0F, 182.0F, 163.0F, 0.0F};
	/**
	 * This scale array and the time array below have three entries while the x and y arrays have
	 * four, so any loop that reads index 3 must stop at the x/y length or at the 0 end entry.
	 */
	float[] glrs = {0.9F, 0.3F, 0.3F};
	long[] glrt = {700L, 200L, 0L};
	int glrk = 1913;
	float[] gllx = {93.0F, 251.0F, 275.0F, 0.0F};
	float[] glly = {299.0F, 182.0F, 152.0F, 0.0F};
	float[] glls = {0.9F, 0.3F, 0.3F};
	long[] gllt = {700L, 200L, 0L};
	int gllk = 1911;
	float[] gmrx = {330.0F, 414.0F, 424.0F, 0.0F};
	float[] gmry = {247.0F, 188.0F, 152.0F, 0.0F};
	float[] gmrs = {0.9F, 0.3F, 0.3F, 0.0F};
	/**
	 * Three time entries against four positions; the final step has no duration entry.
	 */
	long[] gmrt = {900L, 200L, 0L};
	int gmrk = 1923;
	float[] gmlx = {332.0F, 257.0F, 238.0F, 0.0F};
	float[] gmly = {263.0F, 183.0F, 158.0F, 0.0F};
	float[] gmls = {0.9F, 0.3F, 0.3F, 0.0F};
	long[] gmlt = {900L, 200L, 0L};
	int gmlk = 1921;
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
	float[] curx = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	float[] cury = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	float[] curs = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
	long[] curt = new long[12];
	int[] hist = new int[7];
	/**
	 * Holds running animators so they can be cancelled or chained together as a group.
	 */
	List<Animator> animatorList = new ArrayList<>();
	long dtimer = 2000L;
	float side = 0.0F;
	private Bitmap counter1_v = null;
	private Bitmap counter2_v = null;
	private Bitmap sts_v = null;
	private Bitmap hit_v = null;
	private Bitmap quit_v = null;
	private Bitmap set_menu_v = null;
	private int settings_display_f = 0;
	private Bitmap set_help_v = null;
	private Bitmap set_mode_v = null;
	private Bitmap set_speed_v = null;
	
/**
 * Runs a fixed pause off the UI thread so the activity keeps responding; onPostExecute does
 * nothing, so the delay only matters to code that waits on or chains after this task.
 */
private class DelayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground starts, so this log marks
			// the moment the pause begins.
			Log.d("----", "a13");
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				// Blocks the worker thread for c_speed*15+500 ms, read when the task runs; with
				// the default c_speed of 40 that is 40*15+500 = 1100 ms, and c_speed 0 still waits
				// 500 ms.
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

}
