// Stand-in for the game-platform SDK: named parameters handed to its calls.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
