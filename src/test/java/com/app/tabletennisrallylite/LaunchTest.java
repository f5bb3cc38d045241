package com.app.tabletennisrallylite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {
    @Test
    public void launchOpensMenu() throws Exception {
        FullscreenActivity a = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        ImageView state = a.findViewById(R.id.imgState);
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        int res = shadowOf(state.getDrawable()).getCreatedFromResId();
        System.out.println("STATE " + a.getResources().getResourceEntryName(res));
        ((Timer) ReflectionHelpers.getField(a, "mainTimer")).cancel();
    }
}
