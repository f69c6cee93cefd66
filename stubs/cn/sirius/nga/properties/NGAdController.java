// Stand-in for the ad SDK: shows a loaded ad, a plain placeholder with the word AD on it, in the
// properties' container or else in a dialog.
package cn.sirius.nga.properties;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NGAdController {
    private final NGAProperties<?> properties;

    NGAdController(NGAProperties<?> properties) { this.properties = properties; }

    public void showAd() {
        TextView ad = new TextView(properties.activity);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(48, 24, 48, 24);
        Dialog dialog = properties.container == null ? new Dialog(properties.activity) : null;
        if (dialog == null) {
            properties.container.addView(ad);
        } else {
            dialog.setContentView(ad);
            dialog.show();
        }
        properties.listener.onShowAd();
        properties.play(ad, () -> {
            if (dialog == null) {
                properties.container.removeView(ad);
            } else {
                dialog.dismiss();
            }
            properties.listener.onCloseAd();
        });
    }
}
