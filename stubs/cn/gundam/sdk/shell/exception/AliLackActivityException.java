// Stand-in for the game-platform SDK: thrown when the SDK is started without an activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) { super(message); }
}
