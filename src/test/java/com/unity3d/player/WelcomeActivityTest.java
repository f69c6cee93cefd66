/*
 * Checks the splash activity against the ad SDK's welcome ad, which shows once its posted show
 * runs, ticks, and closes 3000 ms later. A shown ad hides the holder and puts one ad view in the
 * container. Back and home then leave the splash open until the ad closes with splashFinish. A
 * load error ends the splash within the first second. A close that lands while the splash is
 * paused finishes it only on resume.
 */
package com.unity3d.player;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.shijun.android.yumikero.aligames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Builds the splash with the same two extras the game sends and runs it through setup.
     */
    private static ActivityController<WelcomeActivity> splash(String welcomeId) {
        Intent intent = new Intent().putExtra("uc_appid", "app").putExtra("uc_welcomeid", welcomeId);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
    }

    @Test
    public void shownAdClosesTheSplashWithSplashFinish() {
        WelcomeActivity splash = splash("welcome").get();

        // One second runs the posted show, so the ad is on screen when the checks below run.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // Back and home, each pressed down then up, must not finish the splash while the ad runs.
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
        // The SDK closes the ad 3000 ms after showing it, so three more seconds are enough for the
        // splash to finish with its result.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals("splashFinish", shadowOf(splash).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void adErrorFinishesAndCloseWhilePausedWaitsForResume() {
        // An empty welcome id makes the load report error 40001, which finishes the splash.
        WelcomeActivity failed = splash("").get();
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(failed.isFinishing());

        ActivityController<WelcomeActivity> paused = splash("welcome").pause();
        // Four seconds pass the ad's close while the splash is paused, yet it must stay open until
        // the resume below.
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertTrue(paused.get().isFinishing());
    }
}
