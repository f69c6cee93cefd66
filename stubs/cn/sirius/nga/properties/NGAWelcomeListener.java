// Stand-in for the ad SDK: the callbacks of a welcome (splash) ad.
package cn.sirius.nga.properties;

public interface NGAWelcomeListener extends NGAdListener {
    void onTimeTickAd(long millisUntilFinished);
}
