// Stand-in for the analytics SDK's agent: only the scenario types that the game names.
package com.umeng.analytics;

public class MobclickAgent {
    public enum EScenarioType { E_UM_GAME }
}
