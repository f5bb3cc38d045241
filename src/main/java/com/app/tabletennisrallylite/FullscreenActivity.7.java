package com.app.tabletennisrallylite;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.Random;

public class FullscreenActivity extends Activity {

    private ImageView imgPlayer1;
    private ImageView imgPlayer2;
    private float display_width;
    ObjectAnimator objectAnimator;

    AnimationDrawable anim1;
    AnimationDrawable anim3;
    AnimationDrawable anim4;
    AnimationDrawable anim10;

    static float c_scaleY;
    static float c_player11_offsY;
    static float c_player21_offsY;
    static float c_player22_offsY;
    static float ccx = 0.0f;
    static int cur_shot = 0;
    static float ball_endx = 0.0f;
    static int c_setting_speed = 2;
    static int c_ball_type = 1;

    /**
     * Sprite frame sizes before screen scaling; the views multiply them again by c_scaleY.
     */
    static float c_p2right_width = 280.0f*player2_scale;
    static float c_p2right_height = 485.0f*player2_scale;

    static float c_p2lsma_width = 290.0f*player2_scale;
    static float c_p2lsma_height = 420.0f*player2_scale;

    a2 sa2;
    a20 sa20;

    static long c_anim1_time;
    static long c_anim3_time;
    static long c_anim4_time;

    static long c_anim10_time;

    // ball paths: x, y, scale, time per point and point count
    float[] grrx = {583.0f, 420.0f, 389.0f, 0.0f};
    float[] grry = {250.0f, 182.0f, 151.0f, 0.0f};
    float[] grrs = {0.9f, 0.4f, 0.4f, 0.0f};
    long[] grrt;
    int grrk;
    float[] gYrrx;
    float[] gYrry;
    float[] gYrrs;
    long[] gYrrt;
    int gYrrk;
    float[] gZrrx;
    float[] gZrry;
    float[] gZrrs;
    long[] gZrrt;
    int gZrrk;
    float[] gYlmx;
    float[] gYlmy;
    float[] gYlms;
    long[] gYlmt;
    int gYlmk;
    float[] gZlmx;
    float[] gZlmy;
    float[] gZlms;
    long[] gZlmt;
    int gZlmk;
    float[] grlx;
    float[] grly;
    float[] grls;
    long[] grlt;
    int grlk;
    float[] glrx;
    float[] glry;
    float[] glrs;
    long[] glrt;
    int glrk;
    float[] gllx;
    float[] glly;
    float[] glls;
    long[] gllt;
    int gllk;
    float[] gmrx;
    float[] gmry;
    float[] gmrs;
    long[] gmrt;
    int gmrk;
    float[] gmlx;
    float[] gmly;
    float[] gmls;
    long[] gmlt;
    int gmlk;

    // path currently followed by the ball
    float[] curx;
    float[] cury;
    float[] curs;
    long[] curt;
    int curk;

    // animation 1
    private class a1 extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a1");
            anim1.setOneShot(true);
            imgPlayer1.setBackgroundDrawable(anim1);
            // A new params object is set first so the cast below finds a FrameLayout.LayoutParams,
            // which is a MarginLayoutParams.
            imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (c_scaleY * 120.0f), (int) (c_scaleY * 120.0f)));

            ViewGroup.MarginLayoutParams margin_url = (ViewGroup.MarginLayoutParams) imgPlayer1
                    .getLayoutParams();
            margin_url.topMargin = (int) c_player11_offsY;
            margin_url.leftMargin = (int) 10;
            imgPlayer1.setLayoutParams(margin_url);

            // A 10 ms run makes this a near jump to the return position rather than a visible
            // slide.
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", display_width/2-150, ball_endx-50);
            objectAnimator.setDuration(10);
            objectAnimator.start();
            anim1.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // Sleeps the sprite length plus the 10 ms slide, so the next step starts after
                // both have finished. If interrupted, it wakes early and the chain still goes on.
                Thread.sleep(c_anim1_time + 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            back_ball(0);
            // AsyncTask instances run only once, so sa2 must hold a fresh, unexecuted task each
            // time this runs or execute() throws IllegalStateException.
            sa2.execute();
        }
    }




    // animation 10
    private class a10 extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a10");
            anim4.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim4);
            // Uses the right-hand sprite size for both anim4 here and anim3 in a11.
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2right_width * c_scaleY), (int) (c_p2right_height * c_scaleY)));

            ViewGroup.MarginLayoutParams margin_url2 = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            margin_url2.topMargin = (int) c_player22_offsY;
            margin_url2.leftMargin = (int) 10;
            imgPlayer2.setLayoutParams(margin_url2);

            objectAnimator = ObjectAnimator.ofFloat(imgPlayer2, "translationX", ccx - 250, ccx-240);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim4.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The extra 100 ms matches the slide duration set above.
                Thread.sleep(c_anim4_time+100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            Random rn = new Random();
            // n is 1 to 4; cases 2 and 4 load the same grl path, so a random return takes it half
            // the time.
            int n = rn.nextInt(4) + 1;
            // cur_shot only forces cases 1 or 2; any other value keeps the random pick.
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


            // No default branch: an n outside 1 to 6 would leave the previous cur path in place,
            // but the code above only produces 1 to 6.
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
                    // The straight shot resets c_ball_type to 1 and takes the Z path only when
                    // c_setting_speed is 1, the Y path otherwise.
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

            // Same one-shot rule: sa20 must be a new task for every rally step.
            sa20.execute();
        }
    }


    // animation 11
    private class a11 extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a11");
            anim3.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim3);
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2right_width * c_scaleY), (int) (c_p2right_height * c_scaleY)));

            ViewGroup.MarginLayoutParams margin_url2 = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            margin_url2.topMargin = (int) c_player22_offsY;
            margin_url2.leftMargin = (int) 10;
            imgPlayer2.setLayoutParams(margin_url2);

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
            // Always loads the straight path. Z is used for c_setting_speed 1, Y otherwise.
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
            sa20.execute();
        }
    }

    // animation 12
    private class a12 extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a12");
            anim10.setOneShot(true);
            imgPlayer2.setBackgroundDrawable(anim10);
            // The left-side sprite has its own size and sits 30 units, scaled by c_scaleY, below
            // c_player21_offsY.
            imgPlayer2.setLayoutParams(new FrameLayout.LayoutParams((int) (c_p2lsma_width * c_scaleY), (int) (c_p2lsma_height * c_scaleY)));

            ViewGroup.MarginLayoutParams margin_url2 = (ViewGroup.MarginLayoutParams) imgPlayer2
                    .getLayoutParams();
            margin_url2.topMargin = (int) (c_player21_offsY + 30.0f * c_scaleY);
            margin_url2.leftMargin = (int) 10;
            imgPlayer2.setLayoutParams(margin_url2);

            // Moves 10 px left, where a10 and a11 move 10 px right.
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
            // the one in a10.
            int n = rn.nextInt(3) + 1;

            if(cur_shot == 1)
                n = 1;
            if(cur_shot == 2)
                n = 2;

            // ball ends near the centre line
            if( (ball_endx - 90 < display_width/2) && (ball_endx + 90 > display_width/2)) {
                n = 4;
                // Same side rule as in a10, written the other way round: ccx past the centre picks
                // the gml path.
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

            sa20.execute();
        }
    }

    /**
     * Shows player 1 standing at the centre; onPostExecute starts nothing, so the chain stops
     * here.
     */
    private class a0 extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute(){
            Log.d("----", "a0");
            // A one-frame drawable of 100 ms gives a still pose that reuses the animation setup.
            AnimationDrawable anim99 = new AnimationDrawable();
            Context con = getBaseContext();
            Drawable d1;
            d1 = con.getResources().getDrawable(R.drawable.p1lsma01);
            anim99.addFrame(d1, 100);
            anim99.setOneShot(true);
            imgPlayer1.setBackgroundDrawable(anim99);
            imgPlayer1.setLayoutParams(new FrameLayout.LayoutParams((int) (c_scaleY * 120.0f), (int) (c_scaleY * 120.0f)));
            ViewGroup.MarginLayoutParams margin_url = (ViewGroup.MarginLayoutParams) imgPlayer1
                    .getLayoutParams();

            margin_url.topMargin = (int) c_player11_offsY;
            margin_url.leftMargin = (int) 10;
            imgPlayer1.setLayoutParams(margin_url);
            // The start and end values are equal, so the player is placed rather than moved.
            objectAnimator = ObjectAnimator.ofFloat(imgPlayer1, "translationX", display_width/2-100, display_width/2-100);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            anim99.start();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // Fixed 500 ms pause, not tied to any sprite length.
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


}
