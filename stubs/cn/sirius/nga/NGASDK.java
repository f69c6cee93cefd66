// Stand-in for the ad SDK, an ad service that is not rebuilt: it checks the app id and loads plain
// placeholder ads on the main thread.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        Object appId = params.get("appId");
        if (appId instanceof String && !((String) appId).isEmpty()) {
            callback.success();
        } else {
            callback.fail(new IllegalArgumentException("appId is missing"));
        }
    }

    public void loadAd(NGAProperties<?> properties) {
        new Handler(Looper.getMainLooper()).post(properties::load);
    }
}
