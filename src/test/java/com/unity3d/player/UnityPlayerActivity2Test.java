/*
 * Checks the game activity against the ad, platform and analytics SDKs by driving it through
 * Robolectric. It reads back what the activity leaves behind: started intents, dialogs, window
 * views and log lines under fixed tags. Each test builds a fresh activity from its own controller.
 * Tests that blank an SDK id to force a failure rely on the @After method to put the static ids
 * and the interstitial counter back, so test order does not matter. The helpers finish the splash
 * with a chosen result, run ad work posted to the main looper, and find the banner window.
 */
package com.unity3d.player;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivity2Test {
    /**
     * Read at class load, so restoreStatics can put back the ids that single tests overwrite with
     * empty strings to make an SDK call fail.
     */
    private static final String APP_ID = UnityPlayerActivity2.uc_appid;
    private static final String BANNER_ID = UnityPlayerActivity2.uc_bannerid;
    private static final String VIDEO_ID = UnityPlayerActivity2.uc_videoid;

    /**
     * JUnit makes a new instance for each test, so each test gets its own unstarted activity here.
     */
    private final ActivityController<UnityPlayerActivity2> controller =
            Robolectric.buildActivity(UnityPlayerActivity2.class);

    @After
    public void restoreStatics() {
        UnityPlayerActivity2.uc_appid = APP_ID;
        UnityPlayerActivity2.uc_bannerid = BANNER_ID;
        UnityPlayerActivity2.uc_videoid = VIDEO_ID;
        // Zeroed so every test sees the interstitial skip pattern from its first call.
        UnityPlayerActivity2.InsADConts = 0;
    }

    /**
     * Returns only the message text of each line logged under the tag, in logged order, so
     * assertions can compare whole lists.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    // The ad calls post from a worker thread onto the main looper.
    private static void runPosted() throws InterruptedException {
        // 300 ms is a margin for the worker to post; the no-argument idle then runs only tasks
        // already due, not delayed ones.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the game, takes the splash it asked for and returns result code 2 with the given
     * result extra, then idles so the game's reaction runs; the game sees only what this passes,
     * not a real splash run.
     */
    private UnityPlayerActivity2 finishSplash(String result) {
        UnityPlayerActivity2 game = controller.setup().get();
        IntentForResult splash = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(splash.intent, 2, new Intent().putExtra("result", result));
        ShadowLooper.idleMainLooper();
        return game;
    }

    /**
     * The banner sits in its own window whose root is a RelativeLayout; returns the first such
     * root among all window views, or null when no banner window was added.
     */
    private static ViewGroup bannerWindow() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof RelativeLayout) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    @Test
    public void startShowsPlayerOpensSplashAndInitialisesSdks() {
        UnityPlayerActivity2 game = controller.setup().get();

        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(content.isFocused());
        IntentForResult splash = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), splash.intent.getComponent().getClassName());
        // Pins the request code and the two id extras the splash is started with;
        // WelcomeActivityTest feeds the same extras by hand.
        assertEquals(7658900, splash.requestCode);
        assertEquals(APP_ID, splash.intent.getStringExtra("uc_appid"));
        assertEquals(UnityPlayerActivity2.uc_welcomeid, splash.intent.getStringExtra("uc_welcomeid"));
        assertTrue(logs("UMeng").contains("setScenarioType E_UM_GAME"));
        // Exactly one line is expected under this tag, so a second init or a failure message would
        // fail here.
        assertEquals(List.of("初始化成功"), logs("sssInit"));
    }

    @Test
    public void adSdkInitFailureOpensNoSplash() {
        // An empty app id makes the ad SDK's init fail with "appId is missing", which the game
        // logs under MrN11111 instead of opening the splash.
        UnityPlayerActivity2.uc_appid = "";
        UnityPlayerActivity2 game = controller.setup().get();

        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(List.of("appId is missing"), logs("MrN11111"));
    }

    @Test
    public void splashFinishShowsBannerAtTheBottom() {
        finishSplash("splashFinish");

        ViewGroup banner = bannerWindow();
        // BOTTOM is 0x50 and CENTER is 0x11, so the expected value is 0x51; a banner laid out with
        // BOTTOM alone would fail.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);
        // The one child is the ad SDK's placeholder TextView, added to the banner's container once
        // the load is ready.
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void otherSplashResultLoadsNoBanner() {
        // Any result other than splashFinish, here splashSkipped, must leave no banner window.
        finishSplash("splashSkipped");

        assertNull(bannerWindow());
    }

    @Test
    public void closedBannerHidesAndIsLoadedAgain31sLater() {
        finishSplash("splashFinish");
        ViewGroup banner = bannerWindow();

        // Tapping the ad makes the SDK report a click and then a close; the game then hides the
        // whole window rather than removing it.
        banner.getChildAt(0).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // At 30 s the same window is still there, and at 31 s a new visible window holding one
        // fresh ad has replaced it, so the reload delay is above 30 s and at most 31 s.
        ShadowLooper.idleMainLooper(30, SECONDS);
        assertSame(banner, bannerWindow());
        ShadowLooper.idleMainLooper(1, SECONDS);
        ViewGroup again = bannerWindow();
        assertNotSame(banner, again);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(1, again.getChildCount());
    }

    @Test
    public void failedBannerIsTriedAgain31sLater() {
        // An empty position id makes each banner load report error 40001; the MrNB count goes from
        // 1 to 2 once the 31 s retry has run.
        UnityPlayerActivity2.uc_bannerid = "";
        finishSplash("splashFinish");

        assertEquals(1, logs("MrNB").size());
        ShadowLooper.idleMainLooper(31, SECONDS);
        assertEquals(2, logs("MrNB").size());
    }

    @Test
    public void rewardedVideoRewardsOnlyWhenPlayedToTheEnd() throws Exception {
        UnityPlayerActivity2 game = controller.setup().get();

        game.showRewardedVideoAd();
        // The show is posted from a worker, so the dialog exists only after runPosted; the video
        // then completes after 3000 ms of looper time.
        runPosted();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UnityPlayerActivity2.isReward);
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertTrue(UnityPlayerActivity2.isReward);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one message goes to Unity: ShowRewardResult on AdmobManager with empty text.
        assertEquals(List.of("UnitySendMessage AdmobManager ShowRewardResult "), logs("UnityPlayer").stream()
                .filter(msg -> msg.startsWith("UnitySendMessage")).collect(Collectors.toList()));

        // With an empty video id the load errors before anything plays, and the flag must read
        // false again, so the earlier reward does not carry over.
        UnityPlayerActivity2.uc_videoid = "";
        game.showRewardedVideoAd();
        runPosted();
        assertFalse(UnityPlayerActivity2.isReward);
    }

    @Test
    public void interstitialSkipsTheFirstCallAndTheOneAfterAShownAd() throws Exception {
        // Trace with the counter at 0: call 1 shows nothing; call 2 shows a dialog; call 3 adds
        // none, so the same dialog stays latest; call 4 shows a new one.
        UnityPlayerActivity2 game = controller.setup().get();

        game.showIntersAd();
        runPosted();
        assertNull(ShadowDialog.getLatestDialog());
        game.showIntersAd();
        runPosted();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        game.showIntersAd();
        runPosted();
        assertSame(shown, ShadowDialog.getLatestDialog());
        game.showIntersAd();
        runPosted();
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOpensExitDialogThatStaysOnCancelAndLeavesOnExit() {
        UnityPlayerActivity2 game = controller.setup().get();
        // Drops the splash start from setup, so the next started activity read below is the home
        // intent.
        shadowOf(game).clearNextStartedActivities();

        game.onBackPressed();
        // Cancel sends the platform SDK's event 16 and must leave the game and process running;
        // Exit sends event 15, after which the game finishes, opens the home screen and kills its
        // own process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void playerGetsLifecycleFocusMemoryAndInput() {
        UnityPlayerActivity2 game = controller.setup().get();
        // Clears the setup logs so the player list starts at the first call below.
        ShadowLog.clear();

        controller.pause().resume().windowFocusChanged(false);
        Configuration config = new Configuration(game.getResources().getConfiguration());
        // Flips the orientation: landscape 2 plus portrait 1 minus the current value gives 2 from
        // 1 and 1 from 2, so the controller sees a real change.
        config.orientation = Configuration.ORIENTATION_LANDSCAPE + Configuration.ORIENTATION_PORTRAIT - config.orientation;
        controller.configurationChange(config);
        // The three memory calls must yield exactly two lowMemory lines between the configuration
        // and input entries.
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

        List<String> player = logs("UnityPlayer");
        assertEquals(List.of("pause", "resume", "windowFocusChanged false"), player.subList(0, 3));
        assertTrue(player.get(3).startsWith("configurationChanged"));
        assertEquals(List.of("lowMemory", "lowMemory"), player.subList(4, 6));
        assertTrue(player.get(6).startsWith("injectEvent KeyEvent"));
        assertTrue(player.get(7).startsWith("injectEvent MotionEvent"));
        // Eight lines in all means no other call reached the player, such as a second pause or a
        // destroy.
        assertEquals(8, player.size());
        List<String> analytics = logs("UMeng");
        // The analytics agent must log the pause and then the resume as its first two lines after
        // the clear.
        assertTrue(analytics.get(0).startsWith("onPause") && analytics.get(1).startsWith("onResume"));
    }
}
