// Stand-in for the ad SDK: what every kind of ad is loaded with, and how it loads. A banner or an
// interstitial stays until it is tapped; the other kinds override play.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class NGAProperties<L extends NGAdListener> {
    final Activity activity;
    final String positionId;
    final ViewGroup container;
    L listener;

    NGAProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        this.activity = activity;
        this.positionId = positionId;
        this.container = container;
    }

    public void setListener(L listener) { this.listener = listener; }

    abstract NGAdController controller();

    public void load() {
        listener.onRequestAd();
        if (positionId == null || positionId.isEmpty()) {
            listener.onErrorAd(40001, "no ad position id");
            return;
        }
        listener.onReadyAd(controller());
    }

    void play(View ad, Runnable close) {
        ad.setOnClickListener(v -> {
            listener.onClickAd();
            close.run();
        });
    }
}
