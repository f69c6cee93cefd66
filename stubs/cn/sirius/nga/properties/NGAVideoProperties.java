// Stand-in for the ad SDK: what a rewarded video ad is loaded with. It plays a few seconds, is
// completed, then closes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId, null);
    }

    @Override
    NGAdController controller() { return new NGAVideoController(this); }

    @Override
    void play(View ad, Runnable close) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onCompletedAd();
            close.run();
        }, 3000);
    }
}
