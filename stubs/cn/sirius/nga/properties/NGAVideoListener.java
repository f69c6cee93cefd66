// Stand-in for the ad SDK: the callbacks of a rewarded video ad.
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
