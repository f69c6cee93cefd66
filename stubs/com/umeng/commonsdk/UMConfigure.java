// Stand-in for the analytics SDK's set-up: it logs each call with the values handed to it.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMeng", "init " + context + " deviceType " + deviceType + " pushSecret " + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) { Log.i("UMeng", "setLogEnabled " + enabled); }
}
