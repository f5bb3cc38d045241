package com.app.tabletennisrallylite;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FullscreenActivity extends Activity {
        
        /**
         * This is the scale factor applied to all base pixel sizes in the layout methods. It is
         * static and shared across instances.
         */
        static float c_scaleY;
        

		private float display_height;
		private float display_width;
		static int c_speed = 40;
		static int c_setting_speed = 2;
		static float c_ball_speed = 1.0f;
		
		static int c_anim_set = 1;
		/**
		 * This is the scale for the receive-position sizes below. It is changed through
		 * player2_size.
		 */
		static float player2_scale = 1.2f;
		// レシーブ位置調節
		static float c_p2right_width =	280*player2_scale;
		static float c_p2right_height =	485*player2_scale;
		static float c_p2lsma_width =	290*player2_scale;
		static float c_p2lsma_height =	420*player2_scale;
		static float c_p2lcut_width =	280*player2_scale; 
		static float c_p2lcut_height =	468*player2_scale; 
		static float c_p2serve_width = 260*player2_scale;
		static float c_p2serve_height =	540*player2_scale;


		
		// ヒストリー表示用
		int[] hist;
		
		// 設定画面表示用
		private ImageView imgState;
		private Bitmap set_mode_v;
		private Bitmap set_speed_v;
        private ImageView imgball;
		// 動画変更用
		AnimationDrawable anim1;
		AnimationDrawable anim2;
		AnimationDrawable anim3;
		AnimationDrawable anim4;
		AnimationDrawable anim5;
		AnimationDrawable anim6;
		AnimationDrawable anim7;		
		AnimationDrawable anim8;
		AnimationDrawable anim9;
		AnimationDrawable anim10;
    
		
        void settings_mode(int sts,int sound){
   		 // The panel size comes from a base size in pixels scaled by c_scaleY. For example, at
   		 // c_scaleY 2.0 the panel is 868x924.
   		 float ww = 434*c_scaleY;
		 float hh = 462*c_scaleY;

			
	        // When c_anim_set is 1, the view loads the resource itself. Otherwise the bitmap is
	        // decoded here and held in a field. Any sts outside 1 to 3, or sound outside 0 and 1,
	        // matches no branch.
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
	    		// The previous decoded bitmap is recycled before a new one is decoded, so only one
	    		// settings bitmap stays alive in this mode.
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
	    		// The view is cleared first so it stops drawing the bitmap that was just recycled.
	    		imgState.setImageDrawable(null);
	    		imgState.setImageBitmap(null);
        		imgState.setImageBitmap(set_mode_v);
	        }
	         imgState.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
	
	        // FrameLayout.LayoutParams extends MarginLayoutParams, so this cast holds after the
	        // call above.
	        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgState.getLayoutParams();
	        // This centres the panel on the display. For example, with c_scaleY=1.0 and
	        // display_width=1080, leftMargin = 540 - 217 = 323.
	        lp.topMargin = (int)(display_height/2 - hh/2);
	        lp.leftMargin = (int)(display_width/2 - ww/2);
	        imgState.setLayoutParams(lp);

       }

        void settings_speed(int sts){
    		 // The speed panel is half the width of the mode panel and the same height, and it is
    		 // centred the same way.
    		 float ww = 216*c_scaleY;
    		 float hh = 462*c_scaleY;

       	        if (c_anim_set == 1) { //固定循環
       	        	
            		// Any sts other than 1, 2 or 3 keeps the current image.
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
       	    		if (set_mode_v!=null){
       	    			set_mode_v.recycle();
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
    

        void set_ball(int type){			
    		 // The ball is a 20x20 square scaled by c_scaleY and placed at the centre of the
    		 // screen. A type other than 1 or 2 keeps the current image.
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
        
        void set_hist(int kind){
        	// Shifts the history one place toward the end, so hist must hold at least six entries.
        	// The loop runs from the back so no entry is overwritten before it is copied, and
        	// whatever was in hist[5] is dropped.
        	for(int i=4;i>=0;i--){
        		hist[i+1] = hist[i];
        	}
        	// The newest kind always lands in hist[0].
        	hist[0]=kind;
        }
        
        
        /**
         * Every one of the ten animations is stopped before init_anm1 starts from the first one,
         * so no earlier sequence keeps running. All ten fields must be set before this is called.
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
		 * The static initializers above use a scale of 1.2 only once, at class load. This
		 * recomputes every receive-position size from the new scale, so a later call overrides
		 * those values for every instance.
		 */
		void player2_size(float sc){
			player2_scale=sc;
			c_p2right_width =	280*player2_scale;
			c_p2right_height =	485*player2_scale;			
			c_p2lsma_width =	280*player2_scale;
			c_p2lsma_height =	415*player2_scale;
			c_p2lcut_width =	280*player2_scale; 
			c_p2lcut_height =	468*player2_scale; 
			c_p2serve_width = 260*player2_scale;
			c_p2serve_height =	540*player2_scale;
		}
        
        /**
         * Each preset writes c_setting_speed (1, 2 or 3), c_speed and c_ball_speed together. The
         * slow preset uses the largest c_speed and c_ball_speed.
         */
        void set_slow_speed(){
        	// スロースピード
        	c_setting_speed = 1;
			c_speed = 120;
        	c_ball_speed = 1.8f;	           	        	        		
        }
        
        void set_normal_speed(){
        	c_speed = 40;	
			// This second assignment is the one that takes effect, so the normal preset ends with
			// c_speed at 60.
			c_speed = 60;
        	c_setting_speed = 2;
        	c_ball_speed = 1.0f ;		        	        		
        }
        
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
			 * This is the minimum travel, in raw touch pixels, before a swipe registers a
			 * direction. It is not scaled by c_scaleY.
			 */
			private float adjust = 120;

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
					// ACTION_DOWN also calls flowcontrol with act 0, using the touch-down
					// position.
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
					// act is 0 before classification, so a tap, a short swipe, or a swipe with
					// equal dx and dy still reaches flowcontrol with act 0.
					act=0;

					// タッチして移動した距離の長い方で
					if (startTouchY > nowTouchedY) {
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
				case MotionEvent.ACTION_CANCEL:
					Log.v("motionEvent", "--ACTION_CANCEL");
				case MotionEvent.ACTION_OUTSIDE:
					Log.v("motionEvent", "--ACTION_OUTSIDE");
					}
				// ACTION_MOVE and the pointer events leave act at -1, so they never reach
				// flowcontrol.
				if (act>=0) flowcontrol (act,event.getX(),event.getY());
				// Returning true keeps this view receiving the rest of the gesture, including MOVE
				// and UP.
				return true;
			}
		}

}
