package com.app.tabletennisrallylite;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.Random;

/**
 * Screen activity that plays player sprite animations and picks the ball path for the next stroke.
 * Each inner AsyncTask draws in onPreExecute on the UI thread, sleeps in doInBackground for
 * roughly the animation's length, then acts in onPostExecute on the UI thread again.
 */
public class FullscreenActivity extends Activity {
    /**
     * Sprite sizes are set when the class loads, so they use whatever player2_scale holds at that
     * moment.
     */
    static float c_p2lcut_width = 280 * player2_scale;
    static float c_p2serve_width = 260 * player2_scale;
    static float c_p2serve_height = 540 * player2_scale;             
    /**
     * Multiplies every sprite size below, e.g. 120 * 1.5 gives a 180 px square for player 1.
     */
    static float c_scaleY;   
    static float c_player22_offsY;
    static float c_p2lcut_height = 468 * player2_scale;         
    static float c_player21_offsY;
    static float c_player11_offsY;
    static int c_setting_speed = 2;

    private ImageView imgPlayer1;
    private ImageView imgPlayer2;     
    ObjectAnimator objectAnimator;

	AnimationDrawable anim2;	
	static long c_anim2_time;
	
	AnimationDrawable anim5;	
	static long c_anim5_time;
	
	AnimationDrawable anim6;	
	static long c_anim6_time;

	AnimationDrawable anim9;	
	static long c_anim9_time;
	
    private float display_width;	
    static float ccx = 0;
    static int cur_shot = 0;    
    static float ball_endx = 0;
	float side;
    
	a20 sa20;
	int curk;	
	
	// far left player ball points
	float[] grlx;
	float[] grly;		
	float[] grls;	
	long[] grlt;      
	
	// mid left player ball points (fast setting)
	float[] gZlmx;      	
	float[] gZlmy;		
	float[] gZlms;
	long[] gZlmt;		
	int gZlmk;
	
	// mid left player ball points
	float[] gYlmx;      	
	float[] gYlmy;		
	float[] gYlms;
	long[] gYlmt;
	int gYlmk;
	/**
	 * Feeds a13's pause: 40 * 15 + 500 = 1100 ms.
	 */
	static int c_speed = 40;
	
	// far right player ball points
	float[] grrx = {583, 420, 389, 0};
	float[] grry = {250, 182, 151, 0};		
	float[] grrs = {0.9f, 0.4f, 0.4f, 0f};	
	long[] grrt;      
	
	// ground left-right player ball points
	float[] glrx;      	
	float[] glry;		
	float[] glrs;
	long[] glrt;   
	int glrk;
	
	// ground left-left player ball points
	float[] gllx;
	float[] glly;		
	float[] glls;	
	long[] gllt;
	int gllk;	 
	
	// ground mid-right player ball points
	float[] gmrx;      	
	float[] gmry;		
	float[] gmrs;
	long[] gmrt;					
	int gmrk;
	
	// ground mid-left player ball points
	float[] gmlx;      	
	float[] gmly;		
	float[] gmls;
	long[] gmlt;					
	int gmlk;
			
	float[] curx;
	float[] cury;		
	float[] curs;
	long[] curt;			

	
	/**
	 * Swing for player 1 using anim9. The view slides 40 px to the right of centre-100 over 100
	 * ms.
	 */
	private class a2 extends AsyncTask<Void, Void, Void> 
	{	
		protected void onPreExecute() 
		{		
			Log.d("----", "a2");
			anim9.setOneShot(true);		
			imgPlayer1.setBackgroundDrawable(anim9);
			// Replacing the params first gives a FrameLayout.LayoutParams. That class extends
			// MarginLayoutParams, so the cast below holds.
			imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int)(120 * c_scaleY), (int)(120 * c_scaleY)));
			MarginLayoutParams marginParams = (MarginLayoutParams) imgPlayer1.getLayoutParams();  
			marginParams.topMargin = (int) c_player11_offsY;
			marginParams.leftMargin = 10; 
			imgPlayer1.setLayoutParams(marginParams); 					
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", new float[] { display_width/2-100f, display_width/2-60 });
			objectAnimator.setDuration(100);
			objectAnimator.start();
			anim9.start();		
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				// Extra 100 ms so the one-shot frames finish before the task ends.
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
	 * Shows the single frame p2lc14 for 100 ms, and the background task waits the same 100 ms.
	 */
	private class a14 extends AsyncTask<Void, Void, Void> 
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
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", new float[] { display_width/2-100f, display_width/2-100f });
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
	 * Cut stroke for player 2. After the animation ends, it picks a return path and starts sa20.
	 */
	private class a15 extends AsyncTask<Void, Void, Void> 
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
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", new float[] { ccx-90f, ccx-100f });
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
			Random generator = new Random();
			final int max = 3;
			final int min = 1;
			// Random value from 1 to 3, each equally likely.
			int variation = generator.nextInt(max - min + 1) + min;
			
			// A known shot type overrides the random choice.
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
			// Any value not handled here leaves the previous path in cur*.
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
			// An AsyncTask can be executed only once. sa20 must be a fresh instance every time
			// this runs, or it throws IllegalStateException.
			sa20.execute();			
		}
	}

	/**
	 * Player 2 moves across over 500 ms, from centre-50 to the ball's end point minus 30.
	 */
	private class a16 extends AsyncTask<Void, Void, Void> 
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
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", new float[] { display_width/2 - 50f, ball_endx - 30f });
			objectAnimator.setDuration(500);
			objectAnimator.start();			
			anim5.start();			
		}

		protected Void doInBackground(Void... param) 
		{				
			try {
				// No extra margin here, unlike the other tasks.
				Thread.sleep(c_anim5_time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{					
			
			// Speed setting 1 picks the fast mid-left path set. Any other value picks the normal
			// one.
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
									
			sa20.execute();			
		}
	}
	/**
	 * Serve by player 2. The player stands on the side that ccx is on.
	 */
	private class a17 extends AsyncTask<Void, Void, Void> 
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

			// Example: with width 800, side is 510 when ccx is right of centre, otherwise 150.
			if(ccx > display_width/2)
				side = (display_width/2) + 110;
			else
				side = (display_width/2) - 250;
			
			objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", new float[] { side, side });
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
					
			// Uses the side chosen in onPreExecute, so both methods must agree on the centre
			// comparison.
			if(side > display_width/2)
			{
				switch(variation)
				{
					case 1: 
						// These cases do not set curk, so the value from the previous stroke
						// remains.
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
			
				sa20.execute();
		}
	}	
	
	/**
	 * Pause only. Its length grows with c_speed, and nothing runs once it ends.
	 */
	private class a13 extends AsyncTask<Void, Void, Void> 
	{	
		protected void onPreExecute() 
		{
			Log.d("----", "a13");
		}

		protected Void doInBackground(Void... param) 
		{				
			try {				
				Thread.sleep(c_speed*15 + 500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}					
			return null;
		}

		protected void onPostExecute(Void param) 
		{				
		}
	}

}
