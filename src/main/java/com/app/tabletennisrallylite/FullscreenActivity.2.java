package com.app.tabletennisrallylite;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.Timer;
import java.util.TimerTask;

public class FullscreenActivity extends Activity {
private ImageView imgBack=null;
private ImageView imgPlayer1;
private ImageView imgPlayer2;
private ImageView imgTable;
private ImageView imgball;
private ImageView imgCounter1;
private ImageView imgCounter2;
private ImageView imgMessage;
private ImageView imgState;
private ImageView imgQuit;
private ImageView imgHitt;

static float ccy=0;
static float ccx=0;
static FrameLayout frame;
static int judge_f=0;
private float display_width;
private float display_height;
static int player1_count=0;
static int player2_count=0;
private Timer mainTimer;
private TimerTask mainTimerTask;
static int timer_count=0;
static int c_speed=40;
static int c_settings=1;
private int mSoundId;
private int mSoundId2;
private SoundPool mSoundPool;
AnimationDrawable anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8,anim9,anim10;
BitmapFactory.Options options;
static int c_first_time=1;
private Button button1;
static int c_lite=1;
static int c_nop;

a0 sa0;
a20 sa20;
a14 sa14;

static long c_anim1_time;
static long c_anim4_time;
static long c_anim7_time;
static long c_anim8_time;
static long c_anim9_time;

static float c_scaleY=0;

static float c_player11_offsY=0;
static float c_player12_offsY=0;
static float c_player21_offsY=0;
static float c_player22_offsY=0;
static float c_table_offsX=0;
static float c_table_offsY=0;
static float c_zahyo_offsX=0;
static float c_zahyo_offsY=0;
static float c_centerY=0;

float grry[]={250,182,151,  0  };
float brly[];

static int c_receive_zoneY1=0;
static int c_receive_zoneY2=0;
static int c_receive_zoneY3=0;
static int c_receive_zoneY4=0;
static int c_anim_set=1;
static int c_anim_simple=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature has to be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout maths below assumes width is the long side, so landscape is fixed before the
		// metrics are read.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横固定

        final WindowManager wm = getWindowManager();
        final Display disp = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        display_width=(float)metrics.widthPixels;
        display_height=(float)metrics.heightPixels;

        if (c_anim_set!=1){
	  	options= new BitmapFactory.Options();
	  	options.inPurgeable=true;
        }

    	// The bottom third of the screen is split into four equal bands, with Y1 lowest and Y4 on
    	// the third's top edge. For a 480 px high display each band is 40 px, giving Y1=440,
    	// Y2=400, Y3=360 and Y4=320.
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
		// Only this second value is used. All sprite sizes and offsets below are in a 565-unit
		// reference height, so a 480 px display gives a scale of about 0.8496.
		c_scaleY=display_height/565;

		// Each row offset is a 30-unit top margin plus that row's own depth, all multiplied by the
		// same vertical scale so rows keep their spacing on any height.
		c_player11_offsY=(30*c_scaleY)+(50*c_scaleY);
		c_player12_offsY=(30*c_scaleY)+(50*c_scaleY); //row 里
		c_player21_offsY=(30*c_scaleY)+(100*c_scaleY);//row 手下
		c_player22_offsY=(30*c_scaleY)+(60*c_scaleY); //row 向こう
		c_table_offsY=(30*c_scaleY)+(144*c_scaleY); //row 卓

		// The table image is 510 scaled units wide, so taking half of that (255) from the screen
		// centre centres it horizontally.
		c_table_offsX=(display_width/2)-(255*c_scaleY);
		// This is the horizontal origin of the court coordinate system, 334 scaled units left of
		// centre.
		c_zahyo_offsX=(display_width/2)-(334*c_scaleY);
		// This is the vertical origin of the court coordinates, relative to the table's top
		// offset.
		c_zahyo_offsY=(  (175*c_scaleY))-(c_table_offsY);

		// The centre line is the midpoint of the first entries of grry and brly, scaled, and
		// shifted into court coordinates.
		c_centerY=    (((grry[0]*c_scaleY)+(brly[0]*c_scaleY))/2)-(c_zahyo_offsY) ;
        // This is the extra width the background needs to keep a 900:480 aspect at the current
        // height. At 480 px high it is 900 minus the display width, and it goes negative on wider
        // screens.
        float table_margin=((display_height*900)/480)-display_width-0;

		imgBack.setLayoutParams(new FrameLayout.LayoutParams((int)(display_width+table_margin),(int)(display_height)  ) );

		imgTable.setLayoutParams(new FrameLayout.LayoutParams( (int)(510.0f*c_scaleY),(int)(300.0f*c_scaleY)   ) );

		// This cast works because the layout params were just set as FrameLayout.LayoutParams,
		// which extend MarginLayoutParams.
		FrameLayout.MarginLayoutParams mlp1 = (FrameLayout.MarginLayoutParams) imgTable.getLayoutParams();

		mlp1.topMargin = (int)(c_table_offsY);
		mlp1.bottomMargin = 0;
		mlp1.leftMargin =(int)(c_table_offsX);
		imgTable.setLayoutParams(mlp1);

	      sts_display(0);
			settings_quit(5);
		View transparentView = new View(this);
	      transparentView.setOnTouchListener(new FlickTouchListener());
	      // This is a full-frame overlay view added last, so it sits on top and receives the flick
	      // gestures.
	      frame.addView(transparentView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

		FrameLayout.MarginLayoutParams mlp2 = (FrameLayout.MarginLayoutParams) button1.getLayoutParams();
	      // A top margin equal to the display height pushes the button just below the visible
	      // area.
	      mlp2.topMargin = (int)(display_height);
			mlp2.leftMargin = 1;
			button1.setLayoutParams(mlp2);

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

	// The lite build starts both scores at 8, so a game is shorter.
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
        // The loop first fires after 1000 ms and then every 100 ms. It runs on the Timer's own
        // thread, not the UI thread.
        mainTimer.schedule(mainTimerTask, 1000, 100);

    	init_anim();

    	judge_f=1;

    	sa14.execute();
    	sa0.execute();

ccy=0;
ccx=0;
	c_anim_simple=0;
		// This must run before the SDK check so that set_slow_speed can override it on old
		// devices.
		set_normal_speed();

	    // Devices below Jelly Bean get both the slower speed and the reduced frame sets. Devices
	    // below Jelly Bean MR2 only get the reduced frame sets.
	    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
	    	set_slow_speed();
	    	c_anim_simple=1;
	    }else if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
	    	c_anim_simple=1;
	    }

		// These counters are reset again after setup because they are static and keep their values
		// across activity instances within a process.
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String  LOG_TAG="NoteList";
	    Log.d(LOG_TAG, "----  onKeyDown");
	    if(keyCode == KeyEvent.KEYCODE_BACK) {

	    	return super.onKeyDown(keyCode, event);

	    }
	    return super.onKeyDown(keyCode, event);
	}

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
		// After release the pool can't play. A new one is built by onResume.
		mSoundPool.release();


	}

	@Override
	protected void onDestroy()
	{
		if(sa20!=null)
		{
			// The task is cancelled only while it has not finished, and it may be interrupted.
			if(sa20.getStatus()!= AsyncTask.Status.FINISHED )
			{
				sa20.cancel(true);
			}
		}
		  init_anim();

		super.onDestroy();
		Log.d("----", "onDestroy");
		c_first_time=1;

		// Killing the process also discards every static field, so the next launch starts from the
		// defaults. The c_first_time reset above only matters if the exit does not happen.
		System.exit(0);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        Log.d("----", "onTouchEvent");
        return super.onTouchEvent(event);
   }

	/**
	 * Each builder appends frames to its animation, so it expects an empty AnimationDrawable. The
	 * stored duration is the frame delay times the frame count. With c_speed at 40, the reduced
	 * set takes 5 frames over 200 ms and the full set takes 11 frames over 440 ms.
	 */
	void player1_left_init(){
		Log.d("----", "player1_left_init");
			Context con = getBaseContext();

			// The reduced set is built only when c_anim_set is 1. Otherwise the animation stays
			// empty and its duration keeps its previous value.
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
				  c_anim1_time=(long)(mms*5);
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
				  c_anim1_time=(long)(mms*11);
			}

	}

	/**
	 * This uses the same timing rule with a 12-frame full set, so 480 ms at a speed of 40.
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
					  c_anim7_time=(long)(mms*5);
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
					  c_anim7_time=(long)(mms*12);
			}

	}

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
					 // The serve frames are 30 ms slower than the other animations. At a speed of
					 // 40 that is 70 ms per frame, so 350 ms for 5 frames and 910 ms for 13.
					 int mms=c_speed+(30);

					  anim8.addFrame(drawable1,mms);
					  anim8.addFrame(drawable5,mms);
					  anim8.addFrame(drawable9,mms);
					  anim8.addFrame(drawable11,mms);
					  anim8.addFrame(drawable13,mms);
					  c_anim8_time=(long)(mms*5);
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
					 c_anim8_time=(long)(mms*13);
			}

	}
	/**
	 * This is a one-frame hold of the first left-swing image at a fixed 40 ms, independent of
	 * c_speed.
	 */
	void player1_leftwait_init(){
		Log.d("----", "player1_servise_init");
			Context con = getBaseContext();

					  Drawable drawable1 = con.getResources().getDrawable(R.drawable.p1lsma01);
					 int mms=40;

					  anim9.addFrame(drawable1,mms);
					  c_anim9_time=(long)(40L);

					  c_anim9_time=(long)(40);

	}


	/**
	 * This uses the same timing rule with a 9-frame full set (360 ms at a speed of 40). The
	 * reduced set takes every other frame.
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
					  c_anim4_time=(long)(mms*5);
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
					  c_anim4_time=(long)(mms*9);
			}

	}




}
