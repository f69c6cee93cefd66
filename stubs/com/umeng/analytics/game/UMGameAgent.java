// Stand-in for the analytics SDK's game agent: it logs each call with the values handed to it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    public static void init(Context context) { Log.i("UMeng", "game init " + context); }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        Log.i("UMeng", "setScenarioType " + type);
    }

    public static void onPause(Context context) { Log.i("UMeng", "onPause " + context); }

    public static void onResume(Context context) { Log.i("UMeng", "onResume " + context); }
}
