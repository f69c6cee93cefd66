// Stand-in for the game-platform SDK, a sign-in and platform service that is not rebuilt: it checks
// the init parameters, shows a plain exit dialog, and sends its events to the registered receiver.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private SDKEventReceiver receiver;

    public static UCGameSdk defaultSdk() { return SDK; }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) { this.receiver = receiver; }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        Object game = params.get("gameParams");
        if (game instanceof ParamInfo && ((ParamInfo) game).getGameId() != 0) {
            send(1, "");
        } else {
            send(2, "gameParams holds no ParamInfo with a game id");
        }
    }

    public void exit(Activity activity, SDKParams params) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> send(15, ""))
                .setNegativeButton("Cancel", (dialog, which) -> send(16, ""))
                .show();
    }

    // Calls each method of the receiver marked with the event, with the event's text where it takes one.
    private void send(int event, String data) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            method.setAccessible(true);
            try {
                method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] {data});
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
