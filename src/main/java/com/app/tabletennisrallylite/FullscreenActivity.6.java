package com.app.tabletennisrallylite;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import java.util.TimerTask;

/**
 * Game screen for the rally. Nearly all game state is held in static fields so the timer task and
 * the rest of the class share one copy. The touch position ccx/ccy and the tick counter
 * timer_count drive a state machine in MainTimerTask.
 */
public class FullscreenActivity extends Activity {
	private SoundPool mSoundPool;
	private int mSoundId2;

	private Handler mHandler = new Handler();
	private Button button1;

	/**
	 * Last touch position in screen pixels. Zero means no pending touch, because several screens
	 * clear it to 0 after consuming a tap.
	 */
	static float ccx = 0,ccy = 0;
	static int cur_shot = 0;
	static float ball_endx = 0;
	static float ball_endy = 0;
	static int judge_f = 0;
	static int judge_type = 0;
	static int player1_count = 0;
	static int player2_count = 0;

	static long post_time ;
	static long c_delayPlus = 0;
	private float display_width,display_height;
	/**
	 * c_counter counts serves in the current game. c_server (1 or 2) says which side serves next
	 * and flips every second serve.
	 */
	static int c_counter,c_server;

	static int c_nop = 0;
	static int timer_count = 0;
	static int c_game_over = 1;
	static int c_play_end = 1;
	static int c_time_over_f = 0;
	static float c_hit_zone = 90;
	static float c_hit_speed = 60;
	static int c_hit_eary = 200;
	static int c_hit_late = 900;

	/**
	 * Settings state. 0 means a rally is in play. Values of 1000 and above select the settings
	 * screen step that the tick dispatches to next.
	 */
	static int c_settings = 1;
	static int c_setting_speed = 2;
	static int c_setting_mode = 2;
	static int c_first_time = 1;
	private int settings_display_f;
	static int c_ball_type = 1;
	static int c_ball_type2_counter = 0;

	static int c_sound = 1;
	static int c_lite = 1;

	/**
	 * Touch position already handled on a settings screen. A tick with an unchanged touch does not
	 * advance the screen.
	 */
	static float c_old_ccx = 1;
	static float c_old_ccy = 1;
	static float c_scaleY;

	/**
	 * c_receive_zoneY holds the band class (1 or 2) for the current touch. Y1, Y2 and Y3 are
	 * thresholds tested in that order, so they are expected to run from the largest to the
	 * smallest.
	 */
	static int c_receive_zoneY = 0;
	static int c_receive_zoneY1 = 0;
	static int c_receive_zoneY2 = 0;
	static int c_receive_zoneY3 = 0;

    a4 sa4;
    a9 sa9;
    a10 sa10;
    a11 sa11;
    a12 sa12;
    a15 sa15;
    a16 sa16;
    a17 sa17;
	int hist[];

	/*
	 * Timer task that drives the game loop, the settings screens and the hit judging.
	 */
	public class MainTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.post( new Runnable() {
				public void run() {
				    timer_count++;
				    dbgw(String.valueOf(timer_count));
				    switch(timer_count) {
				        // Case 1 is reached one tick after any reset, so it is the main polling
				        // step for both settings and play.
				        case 1: //---------------------- get timing ------
				            c_nop = 1;
                            // On a settings screen, an unchanged touch resets the count to poll
                            // again. A new touch bumps c_settings and sets timer_count to it, so
                            // the next tick runs case c_settings+1. For example, 1000 becomes 1001
                            // and the next tick runs the 1002 screen, while 1002 becomes 1003 and
                            // runs 1004.
                            if (c_settings > 0) { // setting mode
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
                                // A tap in the top right corner during play, within 110 by 180
                                // scaled pixels, leaves the rally. It frees the counter and
                                // settings resources, then jumps to the settings menu: timer_count
                                // 1001 makes the next tick run 1002.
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
                                // c_play_end 0 means a ball is in flight and this touch is the
                                // player's return. Otherwise the block starts a new serve.
                                if (c_play_end == 0) { // --------
                                    c_time_over_f = 0;
                                    // ball_endx greater than 0 marks a ball still awaiting a
                                    // return. It is cleared to 0 on every miss so that one ball is
                                    // never judged twice.
                                    if (ball_endx > 0) {
                                        long tt1 = System.currentTimeMillis();
                                        // tt2 is the time in ms since post_time. In normal mode
                                        // with c_delayPlus 0, only returns between 150 and 1100 ms
                                        // pass the timing check.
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
                                    if( ((hist[1] == 1833) && (hist[0] == 2931 )) ||
                                        ((hist[1] == 1812) && (hist[0] == 2913 )) ) {
                                        if(c_setting_mode == 1) ccr=60;
                                        else if(c_setting_mode == 2) ccr=40;
                                        else ccr=30;
                                    }

                                    if(c_receive_zoneY == 1) ccr += 5;
                                    init_anim();
                                    int vx = (int) ccx;
                                    int bx = (int) ball_endx;
                                    String s = "hitx=" + vx + "  ballx=" + bx + "  " + (bx-vx);
                                    c_ball_type = 1;

                                    init_anm1();
                                    int hit = 0;
                                    // A hit needs both tests. x must lie strictly within ccr of
                                    // ball_endx, and y must be greater than ball_endy - ccr. hit
                                    // reaches 2 only when both pass.
                                    if( (ball_endx - ccr < ccx) && (ball_endx + ccr > ccx)) hit = 1;
                                    if( (ball_endy - ccr < ccy) ) hit++;

                                    if(hit == 2) {
                                        dbgw(" hit");
                                        hitt_display(c_setting_mode);
                                        sts_display(1);
                                        cur_shot = 0;
                                        // The side of the screen picks the shot. Touching beyond
                                        // the ball by more than c_hit_speed on that side counts as
                                        // an angled shot (cur_shot 1 or 2) with a faster ball
                                        // type. The hist patterns then pick which player2
                                        // animation runs.
                                        if (ccx > (display_width / 2)) { // right
                                            if (ccx > (ball_endx + c_hit_speed)) {
                                                cur_shot = 2;
                                                if(c_receive_zoneY == 1) c_ball_type = 3;
                                                else c_ball_type = 2;
                                                dbgw("right hit");
                                                sts_display(4);
                                            }
                                            if((hist[2] == 2931 ) && (hist[0] == 2913)) {
                                                sa11.execute();
                                                break;
                                            }
                                            if(( (hist[2] == 2811 ) && (hist[0] == 2913))) {
                                                sa11.execute();
                                                break;
                                            }
                                            sa10.execute();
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
                                            if((hist[1] == 1833 ) && (hist[0] == 2931)) {
                                                sa16.execute();
                                                break;
                                            }
                                            if(cur_shot == 1) {
                                                sa12.execute();
                                                break;
                                            }
                                            sa15.execute();
                                            break;
                                        }
                                    }
                                    else {
                                        dbgw("Miss shot");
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
                                    // This starts a new serve. The server swaps after every even
                                    // serve count, e.g. serves 1 and 2 share a server, then serve
                                    // 3 switches. Setting c_play_end to 0 puts the next case 1
                                    // into return judging.
                                    c_ball_type = 1;
                                    c_game_over = 0;
                                    c_counter++;
                                    if((c_counter % 2) == 0) {
                                        if(c_server == 1) c_server = 2;
                                        else c_server = 1;
                                    }
                                    if(c_server == 1) {
                                        sa4.execute();
                                    }
                                    else {
                                        cur_shot = 0;
                                        sa17.execute();
                                    }
                                    c_play_end = 0;
                                }
                            }
                            else {
                                init_anm1();
                                counter_display();
                                // A pending judgement is shown once here. Judgements 30 to 32 also
                                // end play. The later tick cases 10, 25, 50 and 55 finish and
                                // clear them.
                                switch (judge_f) {
                                    case 30:
                                    case 31:
                                    case 32:
                                        judge_type = 3;
                                        sa9.execute();
                                        c_play_end = 1;
                                        break;
                                    case 1:
                                        judge_type = 0;
                                        sa9.execute();
                                        break;
                                    default:
                                        break;
                                }
                            }
				            break;
				        // Tick 25 releases the point and serve judgements (1 and 30) so play can
				        // continue.
				        case 25:
				            if(judge_f == 1 || judge_f == 30) {
                                c_nop = 0;
                                judge_f = 0;
                            }
				            break;
				        case 10:
				            switch (judge_f) {
				                case 32: //------------ game over
                                    init_anm1();
                                    // The game over screen plays the win sound only when sound is
                                    // on. The lite build then resets both scores to 8, so a new
                                    // game is short, and shows the end screen at settings step
                                    // 1012. The full build resets the scores to 0 and returns to
                                    // the menu.
                                    if (player1_count > player2_count) { // player win
                                        judge_type = 5;
                                        if(c_sound == 1) mSoundPool.play(mSoundId2, (float) 0.3, (float) 0.3, 0, 0, 1.0f);
                                        sa9.execute();
                                    } else {
                                        judge_type = 6;
                                        sa9.execute();
                                    }
                                    c_game_over = 1;
                                    c_counter = 0;
                                    if (c_lite == 1) {
                                        player1_count = 8;
                                        player2_count = 8;
                                        c_settings = 1012;
                                        timer_count = 0;
                                        c_nop = 0;
                                        settings_end();
                                        ccy = ccx = 0;
                                    } else {
                                        player1_count = 0;
                                        player2_count = 0;
                                        c_settings = 1000;
                                    }
                                    break;

                                case 31: //------------ game end ---------
                                    init_anm1();
                                    judge_type = 1;
                                    sa9.execute();
                                    break;
                                case 199:
                                    c_nop = 0;
                                    judge_f = 0;
                                    break;
                                default:
                                    break;
                            }
				            break;
				        case 40:
                            // Tick 40 arrives only if nothing reset the count, i.e. no return
                            // touch came in time. If the time-over flag is set during a rally, the
                            // point goes to player2 as a late miss.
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
				        case 50:
                            if(judge_f == 31) {
                                c_nop = 0;
                                judge_f = 0;
                            }
				            break;
				        // Tick 55 turns a game over judgement into state 1 and reopens the menu at
				        // 1000. The next case 1 then advances it to 1002.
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
				        case 1000: //----------------- exit --------
                            // timer_count is set to 1 so that a tick posted after finish runs case
                            // 2, which does nothing, instead of repeating the exit.
                            finish();
                            timer_count = 1;
				            break;
				        // Main menu. The buttons form a band hh tall, centred on the screen, split
				        // into four columns each ww/4 wide. At scale 1 that is four 200 px columns
				        // across an 800 px band. Each column sets the next settings step and
				        // stores the tap so it is not reused.
				        case 1002: //-------------- settings  ---
                            float hh,ww;
                            ww=800* c_scaleY;
                            hh=200* c_scaleY;
                            Log.v("TTRally","--timer 1002");
                            if(c_first_time == 1) settings_display(1);
                            else settings_display(2);
                            // The defaults re-poll the menu each tick. A tap on a column below
                            // overrides them.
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
                                        // When a game has already been played, the second column
                                        // ends the app through the 1012/1014 end screen instead of
                                        // opening speed settings.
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
				        // Mode and sound screen. The panel is 462 scaled px tall and centred.
				        // Below a 44 px header, the rest is split into four rows. At scale 1 each
				        // row is (462-44)/4 = 104.5 px, starting at hx+44. The left half sets the
				        // mode, the right half sets sound, and the fourth row, extended by 100 px,
				        // returns to the menu.
				        case 1004: // settings --
                            float f = (335 + 99) * c_scaleY,h,hx;
                            h=462*c_scaleY;
                            hx=(display_height/2) - (h/2);
                            h=44*c_scaleY;
                            float hy=(462 * c_scaleY - h)/4;
                            float hy1=hx+h;
                            float hy2=hy1+hy;
                            float hy3=hy2+hy;
                            float hy4=hy3+hy;

                            c_settings=1002;
                            timer_count=0;
                            c_nop=0;
                            if(ccx > (display_width/2) - (462 * c_scaleY / 2) && (ccx < (display_width/2))) {

                                if (ccy > (hy4) && (ccy < (100 + (hy4 + hy)))) {
                                    c_settings = 1000;
                                    c_nop = 1;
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
                        // Speed screen. Same layout with a 58 px header, so at scale 1 each row is
                        // (462-58)/4 = 101 px. Rows 1 to 3 pick the speed, and anything below row
                        // 4's top returns to the menu.
                        case 1006:
                            // settings --
                            float f3 = (135 + 81) * c_scaleY;
                            float h3 = 462 * c_scaleY;
                            float hx3 = (display_height / 2) - (h3 / 2);
                            h3 = 58 * c_scaleY;
                            float hy7 = (462 * c_scaleY - h3) / 4;
                            float hy5 = hx3 + h3;
                            float hy6 = hy5 + hy7;
                            float hy7b = hy6 + hy7;
                            float hy8 = hy7b + hy7;
                            float hy9 = hy8 + hy7;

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
                                if (ccy > hy6 && (ccy < (hy7b))) {
                                    set_normal_speed();
                                    settings_speed(c_setting_speed);
                                }
                                if (ccy > hy7b && (ccy < (hy8))) {
                                    set_fast_speed();
                                    settings_speed(c_setting_speed);
                                }
                            }
                            // The two 50 px squares at the bottom right move button1 just above or
                            // onto the bottom edge of the screen.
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
                        // Help screen. Only the 200 by 110 scaled px area at the bottom right
                        // corner of the centred 800 by 440 panel closes it.
                        case 1008:
                            // settings --
                            float speed_width = 800 * c_scaleY;
                            float speed_height = 440 * c_scaleY;
                            float x_offset = (display_width/2) + ((speed_width)/2);
                            float y_offset = (display_height/2) + ((speed_height)/2);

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
                        // Starts play. Character animations are built only on the first game. The
                        // mode then sets the hit radius, the angle threshold and the early/late
                        // window, where easy and normal add c_delayPlus to the late limit. judge_f
                        // 1 makes the first case 1 show the opening judgement.
                        case 1010: //start game play -------------
                            c_nop = 0;
                            settings_memfree();
                            //----------- make char
                            if(c_first_time == 1) {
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
                            c_settings = 0;
                            timer_count = 0;
                            // --------
                            judge_f=1;
                            break;
                        // End screen for the lite build. Any tap beyond 10 px from the top left
                        // closes the activity.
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
                        // Resets to the menu with a fake touch at (3,3), so the next settings poll
                        // sees a changed position and advances.
                        case 1020:
                            c_settings = 1000;
                            timer_count = 0;
                            c_nop = 0;
                            ccy = (float) 2;
                            ccx = (float) 2;
                            c_sound = 1;

                            init_anim();
                            ccx = ccx + 1;
                            break;
                    }
				}
			});
		}
	}
}
