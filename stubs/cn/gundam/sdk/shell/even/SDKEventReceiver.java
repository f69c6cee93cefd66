// Stand-in for the game-platform SDK: the receiver whose @Subscribe methods get the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
