/*
 * Drives the app's launch end to end under Robolectric. It starts the package's launcher activity,
 * then starts the activity that one asked for with a result, and lets that splash's timers run. It
 * prints whether the splash finished and what result it gave, then hands the result back to the
 * first activity. Idling the main looper for a time span moves Robolectric's clock, so delayed
 * posts fall due.
 */
package com.unity3d.player;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: does Android's part, as a home screen and the system would, with the log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Loads the class named by the intent's component by reflection, so the test follows whatever
     * activity is named; asSubclass throws if it is not an Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity game = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        Activity splash = start(request.intent);
        // Five seconds covers the welcome ad's three-second run and its close.
        ShadowLooper.idleMainLooper(5, SECONDS);
        System.out.println("splash finished: " + splash.isFinishing()
                + ", result: " + shadowOf(splash).getResultIntent().getStringExtra("result"));
        shadowOf(game).receiveResult(request.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        // Gives the game a second to run what it posts on getting the result, such as a banner
        // load.
        ShadowLooper.idleMainLooper(1, SECONDS);
    }
}
