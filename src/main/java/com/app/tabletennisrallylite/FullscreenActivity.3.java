package com.app.tabletennisrallylite;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import java.util.Random;

public class FullscreenActivity extends Activity {
	
	// Waits for a delay that scales with the current game speed.
	private class a13 extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			Log.d("----", "a13");
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The delay grows with c_speed: at the default of 40 it is 40 * 15 + 500 = 1100
				// ms. A larger c_speed means a slower game and a longer wait.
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

	int[] hist;
	private float display_width;

	/**
	 * These static fields outlive any single activity instance and hold the score and settings
	 * across instances.
	 */
	static int c_nop;
	static float ball_endx = 0;
	static float ccx = 0;
	static float ccy = 0;
	float[] curx;
	float[] cury;
	float[] curs;
	long[] curt;
	int curk;
	static TypedArray anim1array = null;
	static TypedArray anim7array = null;
	static TypedArray anim8array = null;
	float[] brrx;
	float[] brry;
	float[] brrs;
	long[] brrt;
	int brrk;
	float[] brlx;
	float[] brly;
	float[] brls;
	long[] brlt;
	int brlk;
	float[] blrx;
	float[] blry;
	float[] blrs;
	long[] blrt;
	int blrk;
	float[] bllx;
	float[] blly;
	float[] blls;
	long[] bllt;
	int bllk;
	float[] bYrmx;
	float[] bYrmy;
	float[] bYrms;
	long[] bYrmt;
	int bYrmk;
	float[] bZrmx;
	float[] bZrmy;
	float[] bZrms;
	long[] bZrmt;
	int bZrmk;
	float[] bYllx;
	float[] bYlly;
	float[] bYlls;
	long[] bYllt;
	int bYllk;
	float[] bZllx;
	float[] bZlly;
	float[] bZlls;
	long[] bZllt;
	int bZllk;
	static int deuce_f = 0;
	static int judge_f = 0;
	static int player1_count = 0;
	static int player2_count = 0;
	static int timer_count = 0;
	static int c_speed = 40;
	static int c_setting_speed = 2;
	static int c_setting_mode = 2;
	static int c_ball_type = 1;
	static int c_ball_type2_counter = 0;
	static int c_anim_set = 1;
	static int c_anim_simple = 0;
	static long c_anim2_time;
	static long c_anim3_time;
	static long c_anim5_time;
	static long c_anim6_time;
	static long c_anim10_time;
	AnimationDrawable anim2;
	AnimationDrawable anim3;
	AnimationDrawable anim5;
	AnimationDrawable anim6;
	AnimationDrawable anim10;

	a0 sa0;
	a1 sa1;
	a2 sa2;
	a3 sa3;
	a4 sa4;
	a5 sa5;
	a9 sa9;
	a10 sa10;
	a11 sa11;
	a12 sa12;
	a13 sa13;
	a14 sa14;
	a15 sa15;
	a16 sa16;
	a17 sa17;
	a20 sa20;
	
	/**
	 * Builds the frames for player 2's right-side stop. Each frame lasts c_speed ms, and
	 * c_anim3_time records the total, for example 3 * 40 = 120 ms in simple mode. addFrame
	 * appends, so every call adds to the frames anim3 already holds.
	 */
	void player2_rstop_init() {
		Log.d("----", "player2_right stop_init");
		Context con = this.getBaseContext();
		// In simple mode nothing is added unless c_anim_set is 1.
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
	 * The serve frames are held 30 ms longer than the other frames. At c_speed 40 that is 70 ms
	 * each, 280 ms for 4 frames or 840 ms for 12.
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
	 * The last frame reuses the p2lc08 image. Total time is frames * c_speed, for example 10 * 40
	 * = 400 ms.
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
	 * The cut shares the p2lc images with the left stop but plays through all 14 frames, which is
	 * 560 ms at c_speed 40.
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
				// This frame is held for a fixed 1000 ms whatever the speed. c_anim10_time counts
				// only the c_speed-based frames.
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

			c_anim10_time = mms * 10;
		}
	}

	/**
	 * Creates a fresh instance of every task. Each one can be executed a single time, so this
	 * method must run again before any of them is reused.
	 */
	private void init_anm1() {
		Log.d("----", "init_anm1");
		sa0 = new a0();

		sa1 = new a1();

		sa2 = new a2();

		sa3 = new a3();

		sa4 = new a4();
		sa5 = new a5();

		sa9 = new a9();

		sa10 = new a10();

		sa11 = new a11();

		sa12 = new a12();

		sa13 = new a13();
		
		sa14 = new a14();

		sa15 = new a15();

		sa16 = new a16();

		sa17 = new a17();

		sa20 = new a20();
	}

	/**
	 * Stores the latest touch position in the shared static fields. The timer is cleared only
	 * while c_nop is 0.
	 */
	public void flowcontrol(int act, float x, float y) {
		ccx = x;
		ccy = y;

		if (c_nop == 0)
			timer_count = 0;

	}

	/**
	 * Applies the scoring rules and sets judge_f: 30 means play on, 31 means deuce and 32 means
	 * the game is over. Every path clears timer_count.
	 */
	void count_hantei() {
		judge_f = 30;
		// A side wins on 11 or more while the other side is still under 10. A score of 11-10
		// matches nothing here and play continues.
		if ((player1_count > 10 && player2_count < 10) || (player2_count > 10 && player1_count < 10)) {
			judge_f = 32;
			timer_count = 0;
		} else {
			// At 10-10 the game enters deuce.
			if (player1_count == 10 && player2_count == 10) {
				judge_f = 31;
				player1_count = 10;
				player2_count = 10;
				deuce_f = 1;
				timer_count = 0;
			} else {
				// During deuce a two-point lead of 12-10 or 10-12 ends the game and clears
				// deuce_f.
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
						// During deuce, 11-11 is folded back to 10-10, so the counts never climb
						// past 12.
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
	 * Decides whether the computer's return wins the point or is played back. If it is played
	 * back, the method picks the trajectory table for the return, copies it into the cur* fields
	 * and starts the return sequence.
	 */
	void back_ball(int serve) {
		int nd, ns;
		int hantei = 0;
		sts_display(0);
		hitt_display(0);

		Random rdir = new Random();
		Random rshot = new Random();

		// nd is 1..4 and ns is 1..14. With 1..4, the default branch covers 3 and 4, so it is
		// chosen half the time.
		nd = rdir.nextInt(4) + 1;
		ns = rshot.nextInt(14) + 1;
		if (hist[0] == 1812 || hist[0] == 1833) {
			// After these two hist[0] values, nd ranges over 1..9. Values 3..9 all fall to the
			// default branch, so the cross-court table becomes much more likely.
			nd = rdir.nextInt(9) + 1;
		}

		// Each listed mode gives the same base of 1. Any other mode leaves the base at 0.
		if (c_setting_mode == 1)
			hantei = 1;
		if (c_setting_mode == 2)
			hantei = 1;
		if (c_setting_mode == 3)
			hantei = 1;

		// Ball type 2 adds one to the counter and ball type 3 adds two, so harder balls build
		// toward a point faster.
		if (c_ball_type == 2)
			c_ball_type2_counter++;
		if (c_ball_type == 3)
			c_ball_type2_counter += 2;

		// These checks read the counter before the side-specific increments below. Moving them
		// lower would shift which call fires. Values 1, 3, 5, 7, 8 and 9 trigger no call.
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

		// The side comes from where the ball ended relative to the screen midpoint. Both branches
		// add at most one for the matching hist[0]/hist[2] pair.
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

		// Worked example: base 1 plus counter 3 gives hantei 4. Then ns < 4 holds for ns in 1..3,
		// a 3-in-14 chance. With counter 0 the threshold is 1, and since ns is never below 1 no
		// point is awarded.
		hantei = hantei + c_ball_type2_counter;

		// A point is only possible when serve is 0. Winning the point clears the counter, so the
		// odds start low again for the next rally.
		if (ns < hantei && serve == 0) { // point get
			c_ball_type2_counter = 0;
			player1_count++;
			count_hantei();
		} else { // return
			// Every return resets the ball type to 1. Only the default branches below may raise it
			// back to 2.
			c_ball_type = 1;

			if (ball_endx > this.display_width / 2) {
				switch (nd) {
				case 1:
					// The arrays are shared by reference. The count curk is copied by value, so a
					// later change to brrk or the other counts does not reach curk.
					curx = brrx;
					cury = brry;
					curs = brrs;
					curt = brrt;
					curk = brrk;
					break;
				case 2:
					// Speed setting 1 uses the Z tables and every other setting uses the Y tables.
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
				// On the left side, serve 2 always forces the middle return.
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
			// AsyncTask instance can execute only once, so sa20 needs a fresh instance from
			// init_anm1 before it runs again.
			init_anim();
			sa20.execute();

		}
	}

	void dbgw(String msg) {
		msg = c_nop + " x=" + ccx + " Y=" + ccy + " msg=" + msg;
	}

	/**
	 * Returns the loaded TypedArrays to the system. A recycled array must not be read afterwards.
	 * The fields are static, so this affects every instance.
	 */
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
}
