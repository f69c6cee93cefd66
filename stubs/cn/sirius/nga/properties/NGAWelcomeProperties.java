// Stand-in for the ad SDK: what a welcome (splash) ad is loaded with. The SDK shows it itself once it
// is ready, ticks each second for three seconds, then closes it.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    public NGAWelcomeProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId, container);
    }

    @Override
    NGAdController controller() {
        NGAdController controller = new NGAdController(this);
        new Handler(Looper.getMainLooper()).post(controller::showAd);
        return controller;
    }

    @Override
    void play(View ad, Runnable close) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (long left = 2000; left >= 0; left -= 1000) {
            long millisUntilFinished = left;
            handler.postDelayed(() -> listener.onTimeTickAd(millisUntilFinished), 3000 - left);
        }
        handler.postDelayed(close, 3000);
    }
}
