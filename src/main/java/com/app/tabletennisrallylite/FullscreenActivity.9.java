package com.app.tabletennisrallylite;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.database.CursorJoiner;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FullscreenActivity extends Activity {

	private int mSoundId;
	private SoundPool mSoundPool;
	private float display_width, display_height;

	static float c_centerY;
	static float c_player11_offsY;
	static float c_player12_offsY;
	static float c_zahyo_offsX, c_zahyo_offsY;
	static float c_scaleY;
	static int c_sound = 1; // 1:on 0:off
	static int c_test = 0;
	static float c_ball_speed = (float) 1.000;
	static float ccx = 0;
	static float ccy = 0;
	static float ball_endx = 0;
	static float ball_endy = 0;
	static float ball_ends = 0;

	static long start_time, post_time, delay_time, back_time;
	static long c_anim7_time;
	static long c_anim8_time;
	ObjectAnimator objectAnimator;
	static long delay = 0;
	static int judge_type = 0; // 0:play 1:deuce 3:misshot 5:win 6:lose

	static FrameLayout frame;
	private ImageView imgPlayer1;
	private ImageView imgMessage;
	private ImageView imgball;
	int curk;
	float[] curx;
	float[] cury;
	float[] curs;
	long[] curt;
	int[] hist;
	long dtimer;
	AnimationDrawable anim7, anim8;
	BackgroundTask1 sa1;
	BackgroundTask2 sa2;
	BackgroundTask3 sa3;
	BackgroundTask5 sa5;
	static int timer_count = 0;
	static int c_nop;
	static int c_time_over_f = 0;
	static int c_ball_type = 1;

	List<Animator> animatorList;

	private class BackgroundTask20 extends AsyncTask<Void, Void, Void> { // ballanim

		@Override
		protected void onPreExecute() {
			float yy1, yy2, yym;
			float xx1, xx2, xxm;
			float ss1, ss2;

			start_time = System.currentTimeMillis();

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
				// The hit sound plays louder when the first point is past the centre line.
				if(cury[0] > c_centerY) {
					 mSoundPool.play(mSoundId, (float)0.2, (float)0.2, 0, 0, (float)1.0);
				} else {
					 mSoundPool.play(mSoundId, (float)0.1, (float)0.1, 0, 0, (float)1.0);
				}
			}

			List<Animator> animatorList = new ArrayList<Animator>();

			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imgball,
					"alpha", 0f, 1f);
			alphaAnimator.setDuration(10);
			animatorList.add(alphaAnimator);

			yym = c_zahyo_offsY;

			xxm = c_zahyo_offsX;

			set_hist(curk);

			delay = 0;

			// Up to 15 segments are built from consecutive path points, so curx, cury, curs and
			// curt need at least 16 entries. A zero x in the next point marks the end of the path.
			for (int i = 0; i < 15; i++) {

				// The last real point becomes the ball's end position, which onPostExecute uses to
				// decide what happens next. The end scale uses a factor of 1.4, while the
				// in-flight scale uses 1.9.
				if (curx[i + 1] == 0) {
					ball_endx = (curx[i]) * c_scaleY + xxm;
					ball_endy = (cury[i]) * c_scaleY - yym;
					ball_ends = (curs[i]) * c_scaleY * (float) 1.4;

					break;
				} else {
					// The total flight time is the sum of the segment durations scaled by
					// c_ball_speed. For example, segments of 200 and 300 ms at speed 1.5 give a
					// delay of 750 ms, which is the same total the animators below use.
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
				// This duration must match the term added to delay above, so that the background
				// sleep covers the whole flight.
				translationXYAnimator.setDuration((long) (curt[i] * c_ball_speed));
				animatorList.add(translationXYAnimator);
			}

			alphaAnimator = ObjectAnimator.ofFloat(imgball, "alpha", 1f, 0f);
			alphaAnimator.setDuration(50);
			animatorList.add(alphaAnimator);

			AnimatorSet animatorSet = new AnimatorSet();
			// The fade-in, the path segments and the fade-out run one after another. The full run
			// is 10 ms plus delay plus 50 ms.
			animatorSet.playSequentially(animatorList);
			animatorSet.start();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The extra 100 ms outlasts the 60 ms of fades, so the follow-up step starts only
				// after the ball has vanished.
				Thread.sleep(delay + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			delay_time = delay;

			back_time = System.currentTimeMillis();

			return null;

		}

		protected void onCancelled(CursorJoiner.Result c) {

		}

		@Override
		protected void onPostExecute(Void result) {

			post_time = System.currentTimeMillis();

			if (c_test == 1) {
				c_test = 0;
				ccy += 1;
				ccx = 10;
			} else if (ball_endy > c_centerY) {
				c_nop = 0;
				c_time_over_f = 1;
				timer_count = 2;
			} else {

				// The end x decides which swing plays. The right half uses sa3. The left half uses
				// sa5 only for ball types 2 and above with one of two hist codes, and otherwise
				// uses sa1.
				if (ball_endx > display_width/2) {
					// An AsyncTask instance can be executed only once, so the tasks are prepared
					// again before each execute.
					init_anim();
					sa3.execute();
				} else {
					init_anim();
					if ((c_ball_type >=2) && (hist[0] == 1921 || hist[0] == 1931)) {
						sa5.execute();
					} else {
						sa1.execute();
					}
				}

				timer_count = 1;
			}

		}
	}

	private class BackgroundTask3 extends AsyncTask<Void, Void, Void> { // player1anim

		@Override
		protected void onPreExecute() {

			Log.d("----", "a3");

			// One-shot, so the swing stops on its last frame instead of looping.
			anim7.setOneShot(true);
			imgPlayer1.setBackgroundDrawable(anim7);

			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (170 * c_scaleY),
					(int) (190 * c_scaleY)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1.getLayoutParams();

			lp.topMargin = (int) c_player12_offsY;
			lp.leftMargin = 10;

			imgPlayer1.setLayoutParams(lp);

			// The start and end values are equal, so this only places the player 100 px left of
			// the ball's end x.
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
					// returned and sa2 starts.
					Thread.sleep(c_anim7_time + 10);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			back_ball(0);
			sa2.execute();
		}

	}

	private class BackgroundTask4 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			Log.d("----", "a4");

			// nd is 1 or 2, so the ball ends 100 px to the right or left of the screen centre.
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
					(int) (c_scaleY * 140), (int) (c_scaleY * 140)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1
					.getLayoutParams();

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

				// Waits for the anim8 frames plus 100 ms before back_ball(1) and sa2.
				Thread.sleep(c_anim8_time + 100);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			back_ball(1);
			sa2.execute();

		}

	}

	private class BackgroundTask5 extends AsyncTask<Void, Void, Void> { // player1anim

		@Override
		protected void onPreExecute() {
			

			// Two frames of 300 ms each. The one-shot run lasts 600 ms, longer than the 500 ms
			// sleep below.
			AnimationDrawable anim99 = new AnimationDrawable();
			
			Log.d("----", "a5");

			anim99.setOneShot(true);

			Drawable frame = getResources().getDrawable(R.drawable.p1lsma06);
			anim99.addFrame(frame, 300);
			frame = getResources().getDrawable(R.drawable.p1lsma07);
			anim99.addFrame(frame, 300);

			imgPlayer1.setBackgroundDrawable(anim99);

			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (120 * c_scaleY),
					(int) (120 * c_scaleY)));

			// 配置場所の指定
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgPlayer1.getLayoutParams();

			lp.topMargin = (int) c_player11_offsY;
			lp.leftMargin = 10;

			imgPlayer1.setLayoutParams(lp);

			// The player slides from near the screen centre to 20 px left of the ball's end x over
			// the same 500 ms the background task sleeps.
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

			// Unlike sa3 and sa4, this path starts no follow-up task after returning the ball.
			back_ball(2);
			
		}

	}

	private class BackgroundTask9 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			Log.d("----", "a9");

			AnimationDrawable anim99 = new AnimationDrawable();
			Drawable frame = null;
			// The default display time is 2 s. Types 2, 5 and 6 override it to 6 s, 10 s and 5 s.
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
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win);
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win2);
					anim99.addFrame(frame, 400);
					frame = getResources().getDrawable(R.drawable.s_win);
					// The win message loops between two images for the whole 10 s display. The
					// final s_win frame is added after the switch.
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
			PropertyValuesHolder holderRotaion = PropertyValuesHolder.ofFloat(
					"rotation", 0, 0);

			ObjectAnimator objectAnimator = ObjectAnimator
					.ofPropertyValuesHolder(imgMessage, holderX, holderY,
							holderRotaion);
			// Zero duration followed by end() applies the position at once.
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

			// Win and lose messages stay on screen. Every other message fades out after dtimer.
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
