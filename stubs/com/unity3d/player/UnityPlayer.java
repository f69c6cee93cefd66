// Stand-in for the Unity engine's player: a plain placeholder where the game would draw, which logs
// each call that it gets under one tag. The engine itself is not rebuilt.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.TextView;

public class UnityPlayer extends TextView {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setText("GAME");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public void destroy() { Log.i(TAG, "destroy"); }

    public void pause() { Log.i(TAG, "pause"); }

    public void resume() { Log.i(TAG, "resume"); }

    public void configurationChanged(Configuration config) { Log.i(TAG, "configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    public void lowMemory() { Log.i(TAG, "lowMemory"); }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
