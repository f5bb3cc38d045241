package com.app.tabletennisrallylite;
import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FullscreenActivity extends Activity {

	/**
	 * c_scaleY scales every size and some margins in this class. It must be set before any display
	 * method runs, or all views get a size of 0.
	 */
	static float c_scaleY;
	
	/**
	 * 1 means views load images by resource id. Any other value means bitmaps are decoded into
	 * fields and freed through the memfree methods.
	 */
	static int	 c_anim_set = 1;	// 画像の設定方法切替フラグ

	private float display_width;
	private float display_height;

	//Canvas描画用
	static float ccx = 0;//打球表示の基準：x座標
	static float ccy = 0;//打球表示の基準：y座標
	static float ball_endx    = 0;//ボール到達点：x座標
	static float ball_endy    = 0;//ボール到達点：y座標

	static 	int 	player1_count = 0;
	static	int 	player2_count = 0;
	
	//ImageView
	private ImageView imgCounter1;
	private ImageView imgCounter2;
	private ImageView imgState;		// 状況表示
	private ImageView imgQuit;
	
	static TypedArray anim2array = null;
	static TypedArray anim3array = null;
	static TypedArray anim4array = null;
	static TypedArray anim5array = null;
	static TypedArray anim6array = null;
	static TypedArray anim10array = null;

	private Bitmap counter1_v;
	private Bitmap counter2_v;
	private Bitmap sts_v;		// 状況表示画面
	private Bitmap quit_v;
	private	Bitmap	set_menu_v;
	private	Bitmap	set_help_v;
	private	Bitmap	set_mode_v;
	private	Bitmap	set_speed_v;

	/**
	 *	Player2イメージ解放
	 */
	void	player2_memfree(){
		// The TypedArrays are static and shared by every instance. Once recycled they must not be
		// read again until they are reassigned.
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
		// The recycled bitmaps stay referenced by these fields and may still be set on the views,
		// so clear or replace the images before calling this.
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
		
		// All sizes here are base pixel sizes multiplied by c_scaleY. At c_scaleY 1.5 each counter
		// is 420 x 120.
		ww = (float)280 * c_scaleY;
		hh = (float)80 * c_scaleY;
		
		// player1
		if(c_anim_set==1){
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
			// A count outside 0..12 leaves the image unchanged, so the view keeps showing the last
			// valid count.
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
			// A count outside 0..12 keeps the previous counter1_v, which is then set on the view
			// again below.
			default:
				break;

			}
			// The view drops its current drawable before it takes the new bitmap.
			imgCounter1.setImageDrawable(null);
			imgCounter1.setImageBitmap(null);
			imgCounter1.setImageBitmap(counter1_v);
		}
		// FrameLayout.LayoutParams extends MarginLayoutParams, so the cast below holds. The
		// margins only take effect after setLayoutParams is called again.
		imgCounter1.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgCounter1.getLayoutParams();
		lp.topMargin = (int)10;
		lp.leftMargin =(int)10;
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
		lp1.topMargin = (int)10;
		// Right-aligns the second counter with a 10 px gap. With display_width 1280 and c_scaleY
		// 1, ww is 280 and leftMargin is 990.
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
		
		ww = (float)100 * c_scaleY;
		hh = (float)100 * c_scaleY;
		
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
		// The top offset scales with c_scaleY, while the left offset stays a fixed 10 px.
		lp.topMargin =(int)(100 * c_scaleY);
		lp.leftMargin =(int)10;

		imgState.setLayoutParams(lp);

	}

	/**
	 *	打球位置表示
	 */		
	void	hitt_display(int sts){
		
		float	ww;
		float	hh;
		ww = (float)150 * c_scaleY;
		hh = (float)150 * c_scaleY;

		// From here on, sts is never 3.
		if(sts==3)sts=2;	// 中央の場合は正面とする
		
		// The offset shrinks as the scale grows. At c_scaleY 1 it is 38.25, and at 1.5 it is 25.5.
		float hosei = (float)38.25 / c_scaleY;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hitpoint);
		Paint paint = new Paint();
		paint.setAntiAlias(true);     // true:アンチエイリアス有効
		paint.setColor(Color.WHITE);

		// ビットマップを編集可能にする
		bitmap = Bitmap.createBitmap(bitmap);
		// A decoded resource bitmap can't back a Canvas, so it is drawn on through a mutable
		// ARGB_8888 copy.
		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		
		//キャンバスにお絵描きバインド
		Canvas canvas = new Canvas(mutableBitmap);
		// Moves the ball's horizontal offset from ccx into the bitmap around its centre. With
		// c_scaleY 1 (ww 150), ccx 400 and ball_endx 380, xx is 75 - 20 + 38.25 = 93.25.
		float xx = (float)((ww/2)-(ccx - ball_endx))+ hosei;
		float yy = (ww/2) + hosei;

	    if(sts==3){
	    	yy = (float)((ww/2)-(ccy - ball_endy))+ hosei;
	    }
	    // The radius is in bitmap pixels, not screen pixels, so the dot's on-screen size follows
	    // the view scaling.
	    canvas.drawCircle(xx, yy, (float)20, paint);  // 点を描く
		
		// 画像表示位置
	    ImageView imgHitt = ((ImageView)findViewById(R.id.imgHitt));
	    imgHitt.setAdjustViewBounds(true);
	    imgHitt.setImageBitmap(mutableBitmap);
	    
		// ここで表示サイズを決める
		switch(sts){
		case 0:	// 手前
			// sts 0 shrinks the view to 1 x 1 px, so the point is in effect hidden.
			ww = (float)1;
			hh = (float)1;	// 正方形で表示
			break;
		case 1:	//奥
			break;
		case 2:	// LR
			ww = (float)1*ww;
			break;
		case 3:	// UD-下向き
			ww = (float)0.8*ww;
			hh = (float)0.8*hh;
			break;
		}

		imgHitt.setLayoutParams(new FrameLayout.LayoutParams((int)ww,(int)hh));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgHitt.getLayoutParams();
		if(sts<3){
			// The view is centred vertically on ball_endy, using ww as the half-size because the
			// view is square.
			lp.topMargin =(int)(ball_endy - ww/2);
		}else{
			lp.topMargin =(int)(ccy - ww/2);
		}
		// The view is centred horizontally on the rally reference x. With ccx 400 and ww 150,
		// leftMargin is 325.
		lp.leftMargin =(int)(ccx - ww/2);
		imgHitt.setLayoutParams(lp);
	
	}

	//終了ボタンを表示
	void	settings_quit(int sts){
		float	ww;
		float	hh;

		ww = (float)100 * c_scaleY;
		hh = (float)133 * c_scaleY;
		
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
		// Keeps the button 10 px from the right edge, level with the status image.
		lp.leftMargin =(int)((display_width - ww) - 10);
		imgQuit.setLayoutParams(lp);
	}
		
	/**
	 *	1,2:設定メニュー表示
	 */		
	void	settings_display(int sts){
		float	ww;
		float	hh;

		ww = (float)800 * c_scaleY;
		hh = (float)200 * c_scaleY;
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
		// Centres the menu. With display_height 720 and c_scaleY 1, hh is 200 and topMargin is
		// 260.
		lp.topMargin =(int)(display_height/2 - hh/2);
		lp.leftMargin =(int)(display_width/2 - ww/2);
		imgState.setLayoutParams(lp);
		Log.v("TTRally","--set_menu end");

	}

	/**
	 *	セットアップイメージ解放
	 */				
	void	settings_memfree(){
		// After recycle a bitmap can't be drawn, so call this only once no view still shows these
		// bitmaps. The fields stay non-null after recycling.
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

		ww = (float)600 * c_scaleY;
		hh = (float)440 * c_scaleY;
		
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
	 * Always loads the game-over image by resource id, whatever c_anim_set is, so no bitmap field
	 * needs freeing for it.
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

}
